/*
 * Posts a JSON query (type, date, searchtype, selecttype) to the server's findElectricData
 * endpoint and turns the reply into ElectricDataBean objects. fetchItems builds the URL,
 * getUrlString and getUrlBytes send the request and read the whole response, and parseItems walks
 * obj.list in the reply. Network or HTTP failures are logged and give an empty list; a JSON error
 * keeps the items parsed before it. The calls block on the network, so on Android they must run
 * off the main thread.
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

public class Fetch {

    private static final String TAG = "结果";

    private String type = null;
    private String date = null;
    private String msearchtype;
    private String mselecttype;

    public Fetch(String type,String  date,String searchtype,String selecttype){
        this.type = type;
        this.date = date;
        msearchtype = searchtype;
        mselecttype = selecttype;
    }


    public byte[] getUrlBytes(String urlSpec) throws IOException {
        // Values are placed verbatim between the quotes; a null field becomes "null".
        String bodyStr = String.format("{\n" +
                "\"type\":\"%s\",\n" +
                "\"date\":\"%s\",\n" +
                "\"searchtype\":\"%s\",\n" +
                "\"selecttype\":\"%s\"\n" +
                "}",type,date,msearchtype,mselecttype);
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
            // String.getBytes uses the platform default charset, and the following getResponseCode
            // call completes the request before reading the status.
            os.write(bodyStr.getBytes());

            // Any status other than 200 becomes an IOException carrying the server's message and
            // the URL, which fetchItems logs.
            if (httpURLConnection.getResponseCode()!=HttpURLConnection.HTTP_OK){
                throw new IOException(httpURLConnection.getResponseMessage()+": with "+urlSpec);
            }else if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream in = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                // Reads in 1024-byte chunks until read returns -1 at end of stream; every chunk
                // accumulates in out before conversion.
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
        // Decodes the bytes with the platform default charset.
        return new String(getUrlBytes(urlSpec));
    }

    public List<ElectricDataBean> fetchItems() {
        List<ElectricDataBean> electricDatas = new ArrayList<>();
        try {
            // The host comes from the epovivo.host system property, with a built-in default, and
            // the port is fixed at 3030. Wrapping the text in URL checks its syntax early,
            // throwing MalformedURLException, which is an IOException.
            String url = new URL("http://" + System.getProperty("epovivo.host", "172.20.10.4") + ":3030/findElectricData").toString();
            String jsonString = getUrlString(url);
            Log.i(TAG, "Received JSON: " + jsonString);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
                parseItems(electricDatas, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (IOException ioe){
            Log.e(TAG,"Failed to fetch items",ioe);
        }
        return electricDatas;
    }


    private void parseItems(List<ElectricDataBean> electricDatas, JSONObject jsonBody) throws IOException, JSONException{
        // Expects a reply shaped like {"obj":{"list":[...]}}; a missing key throws JSONException.
        JSONObject objJsonObject = jsonBody.getJSONObject("obj");
        JSONArray listJsonArray = objJsonObject.getJSONArray("list");

        // Items are added in array order. If item 2 of 3 lacks time, the exception comes before
        // its add, so fetchItems returns just item 1.
        for (int i = 0; i < listJsonArray.length();i++){
            JSONObject itemJsonObject = listJsonArray.getJSONObject(i);
            ElectricDataBean electricData = new ElectricDataBean();
            // Every entry gets the same fixed name; only data, date and time come from the reply.
            electricData.setName("I段变压器");
            electricData.setTransformer(itemJsonObject.getString("data"));
            electricData.setDate(itemJsonObject.getString("date"));
            electricData.setTime(itemJsonObject.getString("time"));
            electricDatas.add(electricData);
            Log.e("数据",electricDatas.toString());

        }
    }
}
