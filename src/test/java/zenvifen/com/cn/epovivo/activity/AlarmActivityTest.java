/*
 * Drives AlarmActivity as a user would, against the stub servers. A search before any choice must
 * add no fragment. After a date, a building, a type and an info item are chosen, the result list
 * must show two rows. Tapping the info item again must drop it from the next search's fragment
 * arguments.
 */
package zenvifen.com.cn.epovivo.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServers;
import zenvifen.com.cn.epovivo.R;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static zenvifen.com.cn.epovivo.Screens.pickDate;
import static zenvifen.com.cn.epovivo.Screens.pickPopupRow;
import static zenvifen.com.cn.epovivo.Screens.waitFor;

/**
 * The fixed screen size makes the layout the same on every run, including which list rows are laid
 * out as children that getChildAt can read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AlarmActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void searchListsTheMatchingAlarmsOnlyOnceADateOrTypeIsChosen() throws Exception {
        AlarmActivity activity = Robolectric.setupActivity(AlarmActivity.class);
        activity.findViewById(R.id.btn_alarm_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no date or type chosen, the search is expected to leave alarm_data_fragment empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.alarm_data_fragment));

        activity.findViewById(R.id.btn_show_calendar).performClick();
        pickDate(2026, 12, 17);
        activity.findViewById(R.id.tv_transform_info).performClick();
        pickPopupRow(R.id.root_listview, 0);
        assertEquals("图书馆", ((TextView) activity.findViewById(R.id.tv_transform_info)).getText().toString());
        activity.findViewById(R.id.rb1).performClick();
        ArrayList<View> items = new ArrayList<>();
        // Info items are found by their text inside linear rather than by id, and the first match
        // is clicked.
        activity.findViewById(R.id.linear).findViewsWithText(items, "变压器报警", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        activity.findViewById(R.id.btn_alarm_search).performClick();

        // The search result arrives off the main thread, so the test polls until the RecyclerView
        // exists and has rows. Screens.waitFor allows about ten seconds.
        waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.data_recycler_view);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.data_recycler_view);
        // For this date, building and item, the stub server is expected to give two alarms. The
        // first row joins date and time with a space.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("2026/12/17 08:15:00", ((TextView) first.findViewById(R.id.alarm_item_date)).getText().toString());
        assertEquals("变压器报警", ((TextView) first.findViewById(R.id.alarm_item_title)).getText().toString());
        assertEquals("1#变压器温度过高", ((TextView) first.findViewById(R.id.alarm_item_content)).getText().toString());
        // Adjacent rows are expected to have different background colours.
        assertNotEquals(((ColorDrawable) first.getBackground()).getColor(),
                ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

        // A second tap deselects the info button, and the next search no longer sends it.
        activity.findViewById(R.id.rb2).performClick();
        items.get(0).performClick();
        activity.findViewById(R.id.btn_alarm_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getString returns null here, so the arguments of the new fragment carry no info value.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.alarm_data_fragment).getArguments().getString("info"));
    }
}
