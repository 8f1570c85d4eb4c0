/*
 * Shows the warning screen and a building menu; picking an entry shows its name in a long toast.
 * It uses the same popupmenu resource and item ids as PatrolActivity, but keeps no state and
 * writes nothing.
 */
package zenvifen.com.cn.epovivo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import zenvifen.com.cn.epovivo.R;

public class WarnActivity extends AppCompatActivity {

   private ImageButton warn;
   /*
   该类主要负责故障楼宇的选择
    */
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_main);

       warn=findViewById(R.id.alarm_button_chose);

    }
    /**
     * Takes the view the menu is anchored to, inflates popupmenu into it and shows it.
     */
    public void popupMenu(View view){
        PopupMenu popup=new PopupMenu(this,view);
        MenuInflater inflater=popup.getMenuInflater();

        popup.setOnMenuItemClickListener(item -> {
            switch(item.getItemId()){
                case R.id.library:
                    // The application context is used, so the toast does not depend on the
                    // activity's window.
                    Toast.makeText(getApplicationContext(),"图书馆",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect1:
                    Toast.makeText(getApplicationContext(),"同德楼",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect2:
                    Toast.makeText(getApplicationContext(),"同济楼",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect3:
                    Toast.makeText(getApplicationContext(),"同仁楼",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect4:
                    Toast.makeText(getApplicationContext(),"三期宿舍楼",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect5:
                    Toast.makeText(getApplicationContext(),"学生活动中心",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect6:
                    Toast.makeText(getApplicationContext(),"求是楼",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect7:
                    Toast.makeText(getApplicationContext(),"中室基地",Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect8:
                    Toast.makeText(getApplicationContext(),"学院路1#",Toast.LENGTH_LONG).show();
                    return true;

                // Any other id returns false and leaves the click unconsumed.
                default:return false;
            }


        });
        inflater.inflate(R.menu.popupmenu,popup.getMenu());
        popup.show();
    }
}
