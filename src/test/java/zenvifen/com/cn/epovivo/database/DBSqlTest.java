/*
 * Robolectric test that drives DBSql through add, search, search_select, update and delete on the
 * application's database, checking row counts, row order and the solved field after each step.
 * Most reads go through a new DBSql from fresh(), so each check sees what another instance over
 * the same database returns. The repeated searches on store check that asking again leaves the
 * counts unchanged.
 */
package zenvifen.com.cn.epovivo.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenvifen.com.cn.epovivo.Diary;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBSqlTest {

    @Test
    public void addSearchUpdateAndDeleteWorkOnTheDiaryTable() {
        DBSql store = new DBSql(RuntimeEnvironment.getApplication());
        store.add(diary("张工", "2026/12/17", "未完成"));
        store.add(diary("李工", "2026/12/17", "未完成"));
        store.add(diary("王工", "2026/12/16", "进行中"));

        List<Diary> all = fresh().search();
        assertEquals(3, all.size());
        // Rows are expected in insertion order, so the third row added sits at index 2.
        assertEquals("王工", all.get(2).getName());
        assertEquals("2026/12/16", all.get(2).getDate());
        List<Diary> ofDate = fresh().search_select("2026/12/17");
        assertEquals(2, ofDate.size());
        assertEquals("李工", ofDate.get(1).getName());
        assertEquals(0, fresh().search_select("2026/1/5").size());
        assertEquals(3, store.search().size());
        assertEquals(3, store.search().size());
        assertEquals(2, store.search_select("2026/12/17").size());

        DBSql updater = fresh();
        // The search_select call comes first on this same instance because the assertions below
        // expect index 0 in update to pick the first row of that result, which search then lists
        // first.
        updater.search_select("2026/12/17");
        updater.update("已完成", 0);
        all = fresh().search();
        assertEquals("已完成", all.get(0).getSolved());
        assertEquals("未完成", all.get(1).getSolved());
        assertEquals("进行中", all.get(2).getSolved());

        // Deleting by solved value should remove only the updated row, leaving the second row
        // added at the front.
        store.delete("已完成");
        all = fresh().search();
        assertEquals(2, all.size());
        assertEquals("李工", all.get(0).getName());
    }

    private static DBSql fresh() {
        return new DBSql(RuntimeEnvironment.getApplication());
    }

    /** A diary row as the patrol screen lists it. */
    public static Diary diary(String name, String date, String solved) {
        Diary diary = new Diary();
        diary.setName(name);
        diary.setTitle("巡检");
        diary.setDate(date);
        diary.setProduct("变压器");
        diary.setWay("更换");
        diary.setSolved(solved);
        return diary;
    }
}
