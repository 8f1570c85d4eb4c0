/*
 * Shows details for a searched entry: only the exact search text 1 or 2 starts a NetAsyncTask that
 * calls the selectElectricInfo SOAP method with no parameters. The task wraps each property of the
 * response in a ConditionBean, in order, and on success fills five text views from one five-item
 * slice of that list. Any other search text fills the same views with a placeholder. A dialog with
 * a fixed image is opened and closed through the same click listener.
 */
package zenvifen.com.cn.epo.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zenvifen.com.cn.epovivo.ConditionBean;
import zenvifen.com.cn.epovivo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ConditionActivity extends AppCompatActivity {

    private Button btn_search,btn_show_layout;
    Dialog PhotoDialog;
    private TextView tv_electric_level;
    private TextView tv_transformer_number;
    private TextView tv_equipped;
    private TextView tv_operating;
    private TextView tv_observe_equip;
    private EditText mEditText;
    /**
     * The host comes from the epovivo.host system property and falls back to a built-in default;
     * the port and service path are fixed.
     */
    private static final String WSDL = "http://" + System.getProperty("epovivo.host", "172.20.10.4") + ":3000/WebService1.asmx?wsdl";
    /**
     * Namespace plus method name also forms the SOAPAction string passed to call.
     */
    private static final String targetNameSpace = "http://tempuri.org/";
    private static final String methodName = "selectElectricInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditionactivity_right);
        btn_show_layout = findViewById(R.id.btn_show_layout);
        btn_search = findViewById(R.id.btn_search);
        tv_electric_level = findViewById(R.id.tv_electric_level);
        tv_transformer_number = findViewById(R.id.tv_transform_number);
        tv_equipped = findViewById(R.id.tv_equipped);
        tv_operating = findViewById(R.id.tv_operating);
        tv_observe_equip = findViewById(R.id.tv_observe_equip);
        mEditText = findViewById(R.id.search_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.getNavigationIcon();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built once here and reused; the listener only shows or dismisses it.
        PhotoDialog = new Dialog(this,R.style.edit_AlertDialog_style);
        PhotoDialog.setContentView(R.layout.activity_conditionactivity_dialog);
        ImageView iv_photo = PhotoDialog.findViewById(R.id.iv_content);
        ImageView mButton = PhotoDialog.findViewById(R.id.btn);
        iv_photo.setImageResource(R.drawable.pic_home_banner3);
        mButton.setOnClickListener(new ButtonListener());

        btn_show_layout.setOnClickListener(new ButtonListener());
        btn_search.setOnClickListener(new ButtonListener());
    }

    /**
     * Sets placeholder text on all five fields; used when the search text is neither 1 nor 2.
     */
    private void NoneInfo(){
        tv_electric_level.setText("无信息");
        tv_equipped.setText("无信息");
        tv_observe_equip.setText("无信息");
        tv_operating.setText("无信息");
        tv_transformer_number.setText("无信息");
    }

    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.btn_show_layout:
                    PhotoDialog.show();
                    break;
                case R.id.btn:
                    PhotoDialog.dismiss();
                    break;
                case R.id.btn_search:
                    // Compares the exact text, so spaces or any other value fall through to the
                    // placeholder branch.
                    if(mEditText.getText().toString().equals("1")){
                        new NetAsyncTask(1).execute();
                    }
                    else if(mEditText.getText().toString().equals("2")){
                        new NetAsyncTask(2).execute();
                    }else {
                        NoneInfo();
                    }
                    break;
            }
        }
    }
    private class NetAsyncTask extends AsyncTask<Object,Object,String>{
        // Each search keeps its own results and mode, so overlapping searches do not share them.
        private List<ConditionBean> mConditionBeanList = new ArrayList<>();
        private ConditionBean mConditionBean;
        private int mode;

        /**
         * Stores mode on the task so onPostExecute can choose which slice of its results to show.
         */
        public NetAsyncTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected String doInBackground(Object... params) {
            //第一步：创建SoapObject对象
            SoapObject mSoapObject = new SoapObject(targetNameSpace,methodName);
            // SOAP 1.1 envelope; the dotNet flag makes ksoap2 encode the request the way an
            // ASP.NET service expects.
            SoapSerializationEnvelope mSoapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            //如果url需要.Net环境
            mSoapSerializationEnvelope.dotNet = true;
            mSoapSerializationEnvelope.setOutputSoapObject(mSoapObject);
            HttpTransportSE mHttpTransportSE = new HttpTransportSE(WSDL);
            try {
                // Runs on the background thread; each response property is stored as its string
                // form, so list index equals property position.
                mHttpTransportSE.call(targetNameSpace + methodName, mSoapSerializationEnvelope);
                SoapObject response = (SoapObject) mSoapSerializationEnvelope.getResponse();
                int i = response.getPropertyCount();
                for(int j=0;j<i;j++){
                    mConditionBean = new ConditionBean();
                    mConditionBean.setInfo(response.getProperty(j).toString());
                    mConditionBeanList.add(mConditionBean);
                    Log.e("WSDL",response.getProperty(j).toString());
                }
                // Only this result leads to view updates; the two exception results below leave
                // the views as they were.
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
                return "IOException";
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return "XmlPullParserException";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Mode 1 reads properties 0 to 4 and mode 2 reads 5 to 9, each in the order level,
            // transformer number, equipped, operating, observed equipment. The response therefore
            // needs at least five properties for mode 1 and ten for mode 2.
            if(s.equals("success")){
                if(mode==1){
                    tv_electric_level.setText(mConditionBeanList.get(0).getInfo());
                    tv_equipped.setText(mConditionBeanList.get(2).getInfo());
                    tv_observe_equip.setText(mConditionBeanList.get(4).getInfo());
                    tv_operating.setText(mConditionBeanList.get(3).getInfo());
                    tv_transformer_number.setText(mConditionBeanList.get(1).getInfo());
                }
                if(mode==2){
                    tv_electric_level.setText(mConditionBeanList.get(5).getInfo());
                    tv_equipped.setText(mConditionBeanList.get(7).getInfo());
                    tv_observe_equip.setText(mConditionBeanList.get(9).getInfo());
                    tv_operating.setText(mConditionBeanList.get(8).getInfo());
                    tv_transformer_number.setText(mConditionBeanList.get(6).getInfo());
                }
            }
            super.onPostExecute(s);
        }
    }
}
