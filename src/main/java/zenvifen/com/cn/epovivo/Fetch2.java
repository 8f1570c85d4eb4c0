/*
 * Posts one alarm query to the server's findAlarmData endpoint and turns the reply into
 * AlarmDataBean objects. fetchItems builds the URL, getUrlString and getUrlBytes send the JSON
 * body and read the response, and parseItems reads obj.list. The body comes only from the first
 * AlarmDataPost in the list given to the constructor. Network or HTTP failures give an empty list;
 * a JSON error keeps the items parsed before it.
 */
package zenvifen.com.cn.epovivo;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fetch2 {

    private static final String TAG = "结果";
    /**
     * Holds the very list passed to the constructor, which replaces this default one.
     */
    private List<AlarmDataPost> mAlarmDataPosts = new ArrayList<>();


    public Fetch2(List<AlarmDataPost> items){
        mAlarmDataPosts = items;
    }


    public byte[] getUrlBytes(String urlSpec) throws IOException {
        // Only element 0 is sent; an empty list throws IndexOutOfBoundsException, which fetchItems
        // does not catch. Values go in as quoted JSON strings, and a null field becomes "null".
        String bodyStr = String.format("{\n" +
                "\"name\":%s,\n" +
                "\"date\":%s,\n" +
                "\"type\":%s,\n" +
                "\"infor\":%s\n" +
                "}",JSONObject.quote(String.valueOf(mAlarmDataPosts.get(0).getHome())),
                JSONObject.quote(String.valueOf(mAlarmDataPosts.get(0).getStarttime())),
                JSONObject.quote(String.valueOf(mAlarmDataPosts.get(0).getType())),
                JSONObject.quote(String.valueOf(mAlarmDataPosts.get(0).getInfo())));
        Log.e("入参",bodyStr);

        URL url = new URL(urlSpec);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Connection","Keep-Alive");
        httpURLConnection.setRequestProperty("Content-Type","application/json");
        httpURLConnection.setRequestProperty("accept","application/json");

        try{
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            OutputStream os = httpURLConnection.getOutputStream();
            // The JSON text is encoded with the platform default charset; reading the response
            // code then completes the request.
            os.write(bodyStr.getBytes());

            // A non-200 status becomes an IOException with the status message and the URL, which
            // fetchItems catches and logs.
            if (httpURLConnection.getResponseCode()!=HttpURLConnection.HTTP_OK){
                throw new IOException(httpURLConnection.getResponseMessage()+": with "+urlSpec);
            }else if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream in = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // Copies the body in 1024-byte chunks until end of stream.
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer,0,bytesRead);
                }
                out.close();
            }
            return out.toByteArray();
        }finally {
            httpURLConnection.disconnect();
        }
    }

    public String getUrlString(String urlSpec) throws IOException {
        return new String(getUrlBytes(urlSpec));
    }

    public List<AlarmDataBean> fetchItems() {
        List<AlarmDataBean> mAlarmDataBeans = new ArrayList<>();
        try {

            // The host is taken from the epovivo.host system property, falling back to a built-in
            // default; port 3030 is fixed.
            String url = new URL("http://" + System.getProperty("epovivo.host", "172.20.10.4") + ":3030/findAlarmData").toString();
            String jsonString = getUrlString(url);
            Log.i(TAG, "Received JSON: " + jsonString);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
                // A reply that is not a JSON object, or that lacks obj or list, is logged by
                // printStackTrace and leaves the list as parsed so far.
                parseItems(mAlarmDataBeans, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (IOException ioe){
            Log.e(TAG,"Failed to fetch items",ioe);
        }
        return mAlarmDataBeans;
    }


    private void parseItems(List<AlarmDataBean> alarmDataBeans, JSONObject jsonBody) throws IOException, JSONException{
        // The reply must look like
        // {"obj":{"list":[{name,type,date,time,alarmtype,alarminfo},...]}}. Each key is required,
        // and a missing one stops parsing at that item.
        JSONObject objJsonObject = jsonBody.getJSONObject("obj");
        JSONArray listJsonArray = objJsonObject.getJSONArray("list");

        for (int i = 0; i < listJsonArray.length();i++){
            JSONObject itemJsonObject = listJsonArray.getJSONObject(i);
            AlarmDataBean alarmData = new AlarmDataBean();
            alarmData.setName(itemJsonObject.getString("name"));
            alarmData.setType(itemJsonObject.getString("type"));
            alarmData.setDate(itemJsonObject.getString("date"));
            alarmData.setTime(itemJsonObject.getString("time"));
            alarmData.setAlarmtype(itemJsonObject.getString("alarmtype"));
            alarmData.setAlarminfo(itemJsonObject.getString("alarminfo"));
            // The bean is added only after all six reads succeed, so a partly read item never
            // appears. For example, if item 3 lacks alarminfo, two beans are returned.
            alarmDataBeans.add(alarmData);
            Log.e("数据",alarmDataBeans.toString());

        }
    }
}
