/*
 * Looks up electrical status for one of two entries through a SOAP call to a .NET web service.
 * Entering exactly "1" or "2" and pressing search starts a NetAsyncTask, and any other input fills
 * the five fields with "无信息". The task fetches the whole selectElectricInfo response off the main
 * thread and keeps each property as a string. It then fills the five text views from indices 0–4
 * for entry 1 or 5–9 for entry 2. Another button opens a dialog showing a fixed picture, and an
 * image inside that dialog closes it.
 */
package zenvifen.com.cn.epovivo.activity;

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

public class ConditionActivity extends AppCompatActivity
{
    /**
     * The host comes from the epovivo.host system property and falls back to the built-in address.
     * The port and the asmx path are fixed.
     */
    private static final String WSDL = "http://" + System.getProperty("epovivo.host", "172.20.10.4") + ":3000/WebService1.asmx?wsdl";
    /*SoapObject里面的targetNameSpace*/
    private static final String targetNameSpace = "http://tempuri.org/";
    /**
     * Used both as the SOAP request element and, joined to the namespace, as the SOAP action.
     */
    private static final String methodName = "selectElectricInfo";
    private TextView tv_electric_level;
    private TextView tv_transformer_number;
    private TextView tv_equipped;
    private TextView tv_operating;
    private TextView tv_observe_equip;
    private EditText mEditText;

    /**
     * Built once in onCreate and reused by every show and dismiss.
     */
    Dialog PhotoDialog;
    private Button btn_show_layout;
    private Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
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
        //Toolbar添加返回键
        toolbar.getNavigationIcon();
        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //激活返回键
        getSupportActionBar().setHomeButtonEnabled(true);
        //返回键监听器
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        //专注性数据可视化小图片对话框
        PhotoDialog = new Dialog(this, R.style.edit_AlertDialog_style);
        PhotoDialog.setContentView(R.layout.activity_conditionactivity_dialog);
        /*设置view的信息*/
        ImageView iv_show_pic = PhotoDialog.findViewById(R.id.iv_content);
        iv_show_pic.setImageResource(R.drawable.pic_home_banner3);
        ImageView btn = PhotoDialog.findViewById(R.id.btn);
        // The close image inside the dialog and the two activity buttons share one dispatcher,
        // which chooses its action by view id.
        btn.setOnClickListener(new ButtonListener());
        btn_show_layout.setOnClickListener(new ButtonListener());
        btn_search.setOnClickListener(new ButtonListener());
    }

    private void NoneInfo()
    {
        tv_electric_level.setText("无信息");
        tv_equipped.setText("无信息");
        tv_observe_equip.setText("无信息");
        tv_operating.setText("无信息");
        tv_transformer_number.setText("无信息");
    }


    private class ButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_show_layout:
                    PhotoDialog.show();
                    break;
                case R.id.btn:
                    PhotoDialog.dismiss();
                    break;
                case R.id.btn_search:
                    // The text must equal "1" or "2" exactly, so input such as " 1" or "01" shows
                    // the placeholders instead.
                    if (mEditText.getText().toString().equals("1"))
                    {
                       // A new task is created for each search because one AsyncTask instance can
                       // be executed only once.
                       new NetAsyncTask(1).execute();
                    }
                    else if (mEditText.getText().toString().equals("2"))
                    {
                        new NetAsyncTask(2).execute();
                    }
                    else
                    {
                        NoneInfo();
                    }
                    break;
            }
        }
    }


    private class NetAsyncTask extends AsyncTask<Object, Object, String>
    {
        // Each search keeps its own mode and results, so an earlier reply is neither shown in a
        // later search's mode nor read in place of a later reply.
        private ConditionBean mConditionBean;
        private List<ConditionBean> mConditionBeanList = new ArrayList<ConditionBean>();
        private int mode;

        public NetAsyncTask(int mode)
        {
            this.mode = mode;
        }

        //下载数据的操作

        @Override
        protected String doInBackground(Object... params)
        {
            // The request carries no parameters. The service returns every value, and the entry is
            // chosen on the device by fixed index ranges.
            SoapObject mSoapObject = new SoapObject(targetNameSpace, methodName);

            SoapSerializationEnvelope mSoapSerializationEnvelope = new SoapSerializationEnvelope
                    (SoapEnvelope.VER11);
            // Makes ksoap2 encode the envelope the way a .NET asmx service expects.
            mSoapSerializationEnvelope.dotNet = true;
            //设置SoapObject
            mSoapSerializationEnvelope.setOutputSoapObject(mSoapObject);
            HttpTransportSE mHttpTransportSE = new HttpTransportSE(WSDL);
            try
            {
                mHttpTransportSE.call(targetNameSpace + methodName,
                        mSoapSerializationEnvelope);
                // The response is cast to SoapObject, and its properties are read in order. Each
                // becomes one ConditionBean, so list positions match response positions.
                SoapObject mObject = (SoapObject) mSoapSerializationEnvelope.getResponse();
                int count = mObject.getPropertyCount();
                for (int i = 0; i < count; i++)
                {
                    mConditionBean = new ConditionBean();
                    mConditionBean.setInfo(mObject.getProperty(i).toString());
                    mConditionBeanList.add(mConditionBean);
                    Log.e("WSDL",mObject.getProperty(i).toString());
                }


                // The status string goes to onPostExecute, which updates the views only when it is
                // "success".
                return "success";
            } catch (IOException e)
            {
                e.printStackTrace();
                // When the call fails, the views keep whatever they last showed.
                return "IOException";
            } catch (XmlPullParserException e)
            {
                e.printStackTrace();
                return "XmlPullParserException";
            }
        }

        //更新ui
        @Override
        protected void onPostExecute(String s)
        {
            if (s.equals("success"))
            {
                if(mode==1)
                {
                    // Mode 1 maps positions 0 to 4 onto voltage level, transformer count,
                    // equipped, operating and observed equipment. Mode 2 uses the same order
                    // shifted by 5.
                    tv_electric_level.setText(mConditionBeanList.get(0).getInfo());
                    tv_equipped.setText(mConditionBeanList.get(2).getInfo());
                    tv_observe_equip.setText(mConditionBeanList.get(4).getInfo());
                    tv_operating.setText(mConditionBeanList.get(3).getInfo());
                    tv_transformer_number.setText(mConditionBeanList.get(1).getInfo());
                }
                if(mode==2)
                {
                    // Needs at least 10 response properties; with fewer, get throws
                    // IndexOutOfBoundsException on the main thread.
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
