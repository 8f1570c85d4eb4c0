/*
 * Shows the warning screen and offers a popup menu of nine locations, where choosing one only
 * shows its name in a long toast. The menu resource and item ids are the same ones PatrolActivity
 * uses, but here nothing is stored or written.
 */
package zenvifen.com.cn.epo.activity;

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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.warning_main);
        warn = findViewById(R.id.alarm_button_chose);

    }



    public void popupMenu(View v) {

        // Anchoring to the passed view places the menu beside whatever was tapped; the listener is
        // set before the items are inflated and the menu is shown.
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.library:
                    // The application context is enough for a toast and does not tie it to this
                    // activity's lifetime.
                    Toast.makeText(getApplicationContext(), "图书馆", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect1:
                    Toast.makeText(getApplicationContext(), "同德楼", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect2:
                    Toast.makeText(getApplicationContext(), "同济楼", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect3:
                    Toast.makeText(getApplicationContext(), "同仁楼", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect4:
                    Toast.makeText(getApplicationContext(), "三期宿舍楼", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect5:
                    Toast.makeText(getApplicationContext(), "学生活动中心", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect6:
                    Toast.makeText(getApplicationContext(), "求是楼", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect7:
                    Toast.makeText(getApplicationContext(), "中室基地", Toast.LENGTH_LONG).show();
                    return true;
                case R.id.architect8:
                    Toast.makeText(getApplicationContext(), "学院路1#", Toast.LENGTH_LONG).show();
                    return true;
                // Any other item id returns false, leaving the click unconsumed.
                default:
                    return false;
            }
        });

        menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
        popupMenu.show();
    }

}
