/*
 * Exercises ElectricDataActivity against the stub servers. The first test picks a three-level
 * route from a popup, a date and a search item, then checks the listed rows and the swap to the
 * chart tab and back. The second test checks the route code sent in the fragment arguments, and
 * that an item tapped twice is not sent.
 */
package zenvifen.com.cn.epovivo.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServers;
import zenvifen.com.cn.epovivo.R;
import zenvifen.com.cn.epovivo.adapter.ElectricDataChartFragment;
import zenvifen.com.cn.epovivo.adapter.ElectricDataFragment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenvifen.com.cn.epovivo.Screens.pickDate;
import static zenvifen.com.cn.epovivo.Screens.pickPopupRow;
import static zenvifen.com.cn.epovivo.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ElectricDataActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void searchListsTheRowsOfTheChosenRouteAndTheTabsSwap() throws Exception {
        ElectricDataActivity activity = Robolectric.setupActivity(ElectricDataActivity.class);

        activity.findViewById(R.id.btn_route_choose).performClick();
        // The popup lists are picked in order root, sub, third, and each choice fills the next
        // list. The route text joins the three picked names with hyphens.
        pickPopupRow(R.id.root_listview, 0);
        pickPopupRow(R.id.sub_listview, 1);
        pickPopupRow(R.id.third_listview, 0);
        assertEquals("图书馆-D4柜-地下照明室", ((TextView) activity.findViewById(R.id.tv_data_route_info)).getText().toString());

        activity.findViewById(R.id.btn_show_calendar).performClick();
        // pickDate takes a 1-based month and subtracts one for the dialog, so 12 means December.
        pickDate(2026, 12, 17);
        activity.findViewById(R.id.data_rb1).performClick();
        ArrayList<View> items = new ArrayList<>();
        activity.findViewById(R.id.linear).findViewsWithText(items, "额定电流", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        activity.findViewById(R.id.btn_electric_search).performClick();

        // The fragment fetches in an AsyncTask and sets its adapter only in onPostExecute, so the
        // test polls until the list has an adapter.
        waitFor(() -> {
            ListView list = activity.findViewById(R.id.electric_data_list);
            return list != null && list.getAdapter() != null;
        });
        ListView list = activity.findViewById(R.id.electric_data_list);
        // For this route, date and item, the stub server is expected to give three readings.
        assertEquals(3, list.getAdapter().getCount());
        // The row is built through getView rather than read from a laid-out child, so this check
        // does not depend on layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("I段变压器", ((TextView) row.findViewById(R.id.electric_item_name)).getText().toString());
        // electric_item_value shows the bean's transformer field.
        assertEquals("630", ((TextView) row.findViewById(R.id.electric_item_value)).getText().toString());
        assertEquals("2026/12/17", ((TextView) row.findViewById(R.id.electric_item_date)).getText().toString());
        assertEquals("08:00:00", ((TextView) row.findViewById(R.id.electric_item_time)).getText().toString());

        activity.findViewById(R.id.btn_show_chart).performClick();
        // idle runs the pending fragment transaction so findFragmentById sees the swapped
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.electric_data_fragment) instanceof ElectricDataChartFragment);
        // On the chart tab, view2 is expected to be visible and view1 invisible. Returning to the
        // data tab makes view1 visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view1).getVisibility());

        activity.findViewById(R.id.btn_show_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.electric_data_fragment) instanceof ElectricDataFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view1).getVisibility());
    }

    @Test
    public void anyRouteIsSentAsItsCodeAndAnEarlySearchKeepsTheSearchItems() {
        ElectricDataActivity activity = Robolectric.setupActivity(ElectricDataActivity.class);
        activity.findViewById(R.id.data_rb1).performClick();
        // This search runs before any route or date is chosen. The test then checks that the
        // search items are still present, with exactly one 额定电流.
        activity.findViewById(R.id.btn_electric_search).performClick();

        activity.findViewById(R.id.btn_route_choose).performClick();
        pickPopupRow(R.id.root_listview, 1);
        pickPopupRow(R.id.sub_listview, 2);
        pickPopupRow(R.id.third_listview, 0);
        ArrayList<View> items = new ArrayList<>();
        activity.findViewById(R.id.linear).findViewsWithText(items, "额定电流", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, items.size());
        // Two taps on the same item select it and then deselect it, so searchtype is expected to
        // be absent from the arguments.
        items.get(0).performClick();
        items.get(0).performClick();

        // A new building hides the third list until its cabinet is picked.
        pickPopupRow(R.id.root_listview, 7);
        // The latest popup is read to check that third_popupwindow went invisible after row 7 of
        // the root list was picked.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.third_popupwindow).getVisibility());
        pickPopupRow(R.id.sub_listview, 2);
        pickPopupRow(R.id.third_listview, 3);
        activity.findViewById(R.id.btn_electric_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle args = activity.getSupportFragmentManager().findFragmentById(R.id.electric_data_fragment).getArguments();
        // With root row 7, sub row 2 and third row 3 picked, the expected code 070203 lines up
        // with those rows at two digits each.
        assertEquals("070203", args.getString("data"));
        assertNull(args.getString("searchtype"));
    }
}
