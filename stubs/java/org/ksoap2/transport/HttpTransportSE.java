// Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope and parses the reply Body.
package org.ksoap2.transport;

import android.util.Xml;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = requestXml(envelope).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.bodyIn = readBody(parser);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The request element is always written empty, carrying only its namespace, so any properties
     * are not sent; ksoap2 itself serializes a SoapObject's properties as child elements.
     */
    private static String requestXml(SoapEnvelope envelope) {
        SoapObject out = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        String ns = out.getNamespace().replace("&", "&amp;").replace("\"", "&quot;");
        String element = dotNet
                ? "<" + out.getName() + " xmlns=\"" + ns + "\" />"
                : "<n0:" + out.getName() + " xmlns:n0=\"" + ns + "\" />";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV_NS + "\"><soap:Body>"
                + element + "</soap:Body></soap:Envelope>";
    }

    /** The Body's first child element as a SoapObject tree. */
    private static Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int e = p.getEventType(); e != XmlPullParser.START_TAG || !"Body".equals(p.getName())
                || !ENV_NS.equals(p.getNamespace()); e = p.next()) {
            if (e == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in reply");
            }
        }
        if (p.nextTag() != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("empty SOAP Body in reply");
        }
        return readElement(p);
    }

    /** With child elements -> SoapObject; text only -> String; empty -> empty SoapObject. */
    private static Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject obj = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        while (true) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                obj.addProperty(readElement(p));
                hasChildren = true;
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply");
            }
        }
        // A text-only element comes back as a plain String in this stub, where ksoap2 gives a
        // SoapPrimitive.
        return hasChildren || text.length() == 0 ? obj : text.toString();
    }
}
