// Stand-in for the app's back ends: a JSON server on 127.0.0.1:3030 and a SOAP (.asmx) server on
// 127.0.0.1:3000, both answering from the rows of stubs/data.tsv.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the tab-separated data file into TABLES: the first cell of each line names a table, and
 * each later cell splits at its first '=' into a column and value. It then serves that data from
 * two loopback HTTP servers whose worker threads are daemons. The JSON handler accepts only a POST
 * to /findElectricData or /findAlarmData whose body is a flat object of string values. It returns
 * the rows of the table named by the path where every query value, unless it is "null", equals the
 * row's value. The SOAP handler checks the method, the SOAPAction header and the first Body
 * element, then writes five string elements per selectElectricInfo row. A system property set at
 * the end of start makes later calls return at once.
 */
public final class StubServers {
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String[] INFO_KEYS = {"level", "number", "equipped", "operating", "observed"};
    /** A JSON string literal (group: its escaped text), blanks, a pair, a flat object. */
    private static final String STR = "\"((?:[^\"\\\\\\x00-\\x1f]|\\\\[\"\\\\/bfnrt]|\\\\u[0-9a-fA-F]{4})*)\"";
    private static final String WS = "[ \\t\\r\\n]*";
    private static final Pattern PAIR = Pattern.compile(WS + STR + WS + ":" + WS + STR + WS);
    private static final Pattern OBJECT =
            Pattern.compile(WS + "\\{(?:" + PAIR + "(?:," + PAIR + ")*|" + WS + ")}" + WS);
    /** Table name -> rows (key -> value) in file order. */
    private static final Map<String, List<Map<String, String>>> TABLES = new LinkedHashMap<>();

    private StubServers() {
    }

    public static synchronized void start() throws IOException {
        // A JVM-wide flag, so a copy of this class in another class loader does not bind twice.
        if (System.getProperty("stubserver.started") != null) {
            return;
        }
        load(System.getProperty("stubs.data", "stubs/data.tsv"));
        HttpServer json = create(3030);
        HttpServer soap = create(3000);
        json.createContext("/", StubServers::handleJson);
        soap.createContext("/WebService1.asmx", StubServers::handleSoap);
        // Started from a daemon thread, so the servers' dispatcher threads are daemons too.
        Thread starter = new Thread(() -> {
            json.start();
            soap.start();
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("stubserver.started", "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub servers listening on 127.0.0.1: JSON on port 3030, SOAP on port 3000");
        Thread.currentThread().join();
    }

    private static HttpServer create(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-" + port);
            t.setDaemon(true);
            return t;
        }));
        return server;
    }

    private static void load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            TABLES.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(row);
        }
    }

    private static void handleJson(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/findElectricData") && !path.equals("/findAlarmData")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        } else if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only");
            return;
        }
        Map<String, String> query = parseJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        if (query == null) {
            send(ex, 400, "text/plain; charset=utf-8", "bad JSON");
            return;
        }
        StringBuilder sb = new StringBuilder();
        rows:
        for (Map<String, String> row : TABLES.getOrDefault(path.substring(1), Collections.emptyList())) {
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!q.getValue().equals("null") && !q.getValue().equals(row.get(q.getKey()))) {
                    continue rows;
                }
            }
            String sep = sb.length() == 0 ? "{" : ",{";
            for (Map.Entry<String, String> e : row.entrySet()) {
                sb.append(sep).append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                sep = ",";
            }
            sb.append('}');
        }
        send(ex, 200, "application/json; charset=utf-8", "{\"obj\":{\"list\":[" + sb + "]}}");
    }

    private static void handleSoap(HttpExchange ex) throws IOException {
        String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).trim();
        if (action.length() >= 2 && action.startsWith("\"") && action.endsWith("\"")) {
            action = action.substring(1, action.length() - 1);
        }
        String operation;
        try {
            operation = operation(ex.getRequestBody());
        } catch (Exception e) {
            operation = null;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !action.equals("http://tempuri.org/selectElectricInfo")
                || !"selectElectricInfo".equals(operation)) {
            send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>Unknown SOAP request</faultstring></soap:Fault>"));
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> row : TABLES.getOrDefault("selectElectricInfo", Collections.emptyList())) {
            for (String key : INFO_KEYS) {
                sb.append("<string>").append(xml(row.getOrDefault(key, ""))).append("</string>");
            }
        }
        send(ex, 200, "text/xml; charset=utf-8", envelope("<selectElectricInfoResponse xmlns=\"http://tempuri.org/\">"
                + "<selectElectricInfoResult>" + sb + "</selectElectricInfoResult></selectElectricInfoResponse>"));
    }

    /** Local name of the first element inside the envelope's Body, or null. */
    private static String operation(InputStream body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(new DefaultHandler());
        Node n = b.parse(body).getElementsByTagNameNS(ENV_NS, "Body").item(0);
        for (n = n == null ? null : n.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return n.getLocalName();
            }
        }
        return null;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV_NS + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else {
                sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Strict reader of one flat JSON object whose values are all strings; null if not valid. */
    private static Map<String, String> parseJson(String body) {
        if (!OBJECT.matcher(body).matches()) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (Matcher m = PAIR.matcher(body); m.find(); ) {
            map.put(unescape(m.group(1)), unescape(m.group(2)));
        }
        return map;
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                int k = "\"\\/bfnrt".indexOf(c);
                c = k >= 0 ? "\"\\/\b\f\n\r\t".charAt(k) : (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                i += k >= 0 ? 0 : 4;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
