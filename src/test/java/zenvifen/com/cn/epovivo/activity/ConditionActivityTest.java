/*
 * Tests ConditionActivity against the stub servers. Each search fills five text fields from the
 * record that matches the typed text, and text with no match fills them all with 无信息. The picture
 * dialog must open with an image and close on its button. Of two searches started back to back,
 * the first reply must show the record typed for the first search.
 */
package zenvifen.com.cn.epovivo.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServers;
import zenvifen.com.cn.epovivo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvifen.com.cn.epovivo.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ConditionActivityTest {

    /**
     * Pairs by index with the values passed to assertFields: level, transformer number, equipped,
     * operating, then observe.
     */
    private static final int[] FIELDS = {R.id.tv_electric_level, R.id.tv_transform_number, R.id.tv_equipped,
            R.id.tv_operating, R.id.tv_observe_equip};

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void searchFillsTheFieldsOfTheChosenRecordAndThePictureDialogOpensAndCloses() throws Exception {
        ConditionActivity activity = Robolectric.setupActivity(ConditionActivity.class);
        // search returns once tv_electric_level shows the given level; the other four fields are
        // then compared as they stand.
        search(activity, "1", "10kV");
        assertFields(activity, "10kV", "1#变压器", "2", "1", "1");
        search(activity, "2", "0.4kV");
        assertFields(activity, "0.4kV", "2#变压器", "3", "2", "1");
        // Text 3 has no record, so every field is expected to read 无信息.
        search(activity, "3", "无信息");
        assertFields(activity, "无信息", "无信息", "无信息", "无信息", "无信息");

        activity.findViewById(R.id.btn_show_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's image view must have a drawable set when it opens.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_content)).getDrawable());
        dialog.findViewById(R.id.btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSearchStartedBeforeTheLastOneEndsShowsItsOwnRecord() throws Exception {
        ConditionActivity activity = Robolectric.setupActivity(ConditionActivity.class);
        ((EditText) activity.findViewById(R.id.search_info)).setText("2");
        // The field is set to 1 before the first search's reply can arrive, so the check below
        // shows whether that search kept its own text.
        activity.findViewById(R.id.btn_search).performClick();
        ((EditText) activity.findViewById(R.id.search_info)).setText("1");
        activity.findViewById(R.id.btn_search).performClick();
        TextView level = activity.findViewById(R.id.tv_electric_level);
        // One main-thread task at a time, so the first reply is seen before the second.
        for (int i = 0; i < 400 && !level.getText().toString().endsWith("kV"); i++) {
            // runOneTask, rather than idle, lets only one due task run per pass. The second reply
            // therefore cannot overwrite the first before the loop stops at the first text that
            // ends in kV.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // 0.4kV is the level of record 2, the text typed for the first search, even though the
        // field read 1 by then.
        assertEquals("0.4kV", level.getText().toString());
    }

    private static void search(ConditionActivity activity, String text, String level) throws Exception {
        ((EditText) activity.findViewById(R.id.search_info)).setText(text);
        activity.findViewById(R.id.btn_search).performClick();
        // waitFor polls for up to about ten seconds, then runs due main-thread work once more
        // before the fields are read.
        waitFor(() -> level.equals(((TextView) activity.findViewById(R.id.tv_electric_level)).getText().toString()));
    }

    private static void assertFields(ConditionActivity activity, String... expected) {
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(expected[i], ((TextView) activity.findViewById(FIELDS[i])).getText().toString());
        }
    }
}
