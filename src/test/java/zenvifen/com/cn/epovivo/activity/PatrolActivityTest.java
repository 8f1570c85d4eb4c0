/*
 * Tests PatrolActivity over diary rows added through DBSql. A search by from-date must list the
 * expected rows: two rows for 2026/12/17, none for 2026/1/5, and all three for 2018/12/24. Tapping
 * a row's image must mark that row 已完成 on screen and in the table. The building menu must write
 * the chosen building into edit_chose.
 */
package zenvifen.com.cn.epovivo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import zenvifen.com.cn.epovivo.R;
import zenvifen.com.cn.epovivo.database.DBSql;

import static org.junit.Assert.assertEquals;
import static zenvifen.com.cn.epovivo.database.DBSqlTest.diary;
import static org.robolectric.Shadows.shadowOf;
import static zenvifen.com.cn.epovivo.Screens.pickDate;
import static zenvifen.com.cn.epovivo.Screens.settle;

@RunWith(RobolectricTestRunner.class)
public class PatrolActivityTest {

    @Test
    public void searchListsTheDiaryOfTheFromDateAndATapMarksARowDone() throws Exception {
        DBSql store = new DBSql(RuntimeEnvironment.getApplication());
        store.add(diary("张工", "2026/12/17", "未完成"));
        store.add(diary("李工", "2026/12/17", "未完成"));
        store.add(diary("王工", "2026/12/16", "未完成"));
        PatrolActivity activity = Robolectric.setupActivity(PatrolActivity.class);
        RecyclerView list = activity.findViewById(R.id.patrol_recycler_view);

        assertEquals(2, search(activity, 2026, 12, 17).getAdapter().getItemCount());
        // The second laid-out row is expected to hold the second row added, 李工's. 变压器, 更换 and 巡检
        // are not passed to diary, so they come from that helper.
        View row = list.getChildAt(1);
        assertEquals("2026/12/17", text(row, R.id.textView));
        assertEquals("变压器", text(row, R.id.textView2));
        assertEquals("更换", text(row, R.id.textView3));
        assertEquals("未完成", text(row, R.id.textView4));
        assertEquals("李工", text(row, R.id.textView5));
        assertEquals("巡检", text(row, R.id.textView6));
        assertEquals(0, search(activity, 2026, 1, 5).getAdapter().getItemCount());
        assertEquals(3, search(activity, 2018, 12, 24).getAdapter().getItemCount());

        // After the 2018/12/24 search all three rows are listed. The third row's image is tapped,
        // and settle lets the list redraw before it is read.
        list.getChildAt(2).findViewById(R.id.image).performClick();
        settle();
        assertEquals("已完成", text(list.getChildAt(2), R.id.textView4));
        // Index 2 of DBSql.search is read as the same row that was tapped at list position 2.
        // Index 0 must stay 未完成, so the tap changed only one row.
        assertEquals("已完成", new DBSql(activity).search().get(2).getSolved());
        assertEquals("未完成", new DBSql(activity).search().get(0).getSolved());
    }

    @Test
    public void buildingMenuWritesTheChosenBuilding() {
        PatrolActivity activity = Robolectric.setupActivity(PatrolActivity.class);
        activity.findViewById(R.id.patrol_imageview_chose).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The building menu is expected to hold nine items.
        assertEquals(9, menu.size());
        // The click listener is called directly through the shadow with a menu item, rather than
        // by clicking a shown menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.library));
        assertEquals("图书馆", text(activity.getWindow().getDecorView(), R.id.edit_chose));
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.architect7));
        assertEquals("中室基地", text(activity.getWindow().getDecorView(), R.id.edit_chose));
    }


    /**
     * Opens the from-date dialog, picks the date, clicks search and settles. The list it returns
     * has already been redrawn by the main thread.
     */
    private static RecyclerView search(PatrolActivity activity, int year, int month, int day) throws Exception {
        activity.findViewById(R.id.btn_chose_date_from).performClick();
        pickDate(year, month, day);
        activity.findViewById(R.id.btn_search).performClick();
        settle();
        return activity.findViewById(R.id.patrol_recycler_view);
    }

    /**
     * Throws if the id is missing under parent or is not a TextView. The tests use it both on list
     * rows and on the window's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
