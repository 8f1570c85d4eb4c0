/*
 * Robolectric tests of how Fetch and Fetch2 fail and how they encode. The first test expects empty
 * lists when the server rejects the request body, and again when epovivo.host points away from the
 * running server. The second reads the logged request body back to check that special characters
 * survive escaping.
 */
package zenvifen.com.cn.epovivo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Test
    public void aReplyThatIsNot200OrNoServerGivesAnEmptyList() throws Exception {
        StubServers.start();
        // The stand-in answers a body that is not valid JSON with 400.
        assertTrue(new Fetch("000\"100", "2026/12/17", "额定电流", "实时数据").fetchItems().isEmpty());

        // The old host is saved and put back in finally, so later tests in the same JVM reach the
        // stub servers again.
        String host = System.getProperty("epovivo.host");
        System.setProperty("epovivo.host", "127.0.0.2");
        try {
            assertTrue(new Fetch("000100", "2026/12/17", "额定电流", "实时数据").fetchItems().isEmpty());
            AlarmDataPost post = new AlarmDataPost();
            assertTrue(new Fetch2(Collections.singletonList(post)).fetchItems().isEmpty());
        } finally {
            System.setProperty("epovivo.host", host);
        }
    }

    @Test
    public void anAlarmFieldWithAQuoteBackslashOrNewLineIsPostedAsValidJson() throws Exception {
        AlarmDataPost post = new AlarmDataPost();
        post.setInfo("1#\"主变\"\\\n过载");
        new Fetch2(Collections.singletonList(post)).fetchItems();
        // Fetch2 is expected to log its request body under the tag 入参. JSONObject throws on
        // parsing if the quote, backslash or newline were not escaped. A field left unset on the
        // post, such as name, is expected to read back as "null".
        JSONObject body = new JSONObject(ShadowLog.getLogsForTag("入参").get(0).msg);
        assertEquals("1#\"主变\"\\\n过载", body.getString("infor"));
        assertEquals("null", body.getString("name"));
    }
}
