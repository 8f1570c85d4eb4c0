/*
 * Adds two diary rows through DBSql, then starts GetInfo. It expects GetInfo's first log under the
 * 查询结果 tag to be the name of the first row added.
 */
package zenvifen.com.cn.epovivo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import zenvifen.com.cn.epovivo.database.DBSql;

import static org.junit.Assert.assertEquals;
import static zenvifen.com.cn.epovivo.database.DBSqlTest.diary;

@RunWith(RobolectricTestRunner.class)
public class GetInfoTest {

    @Test
    public void logsTheNameOfTheFirstDiary() {
        DBSql store = new DBSql(RuntimeEnvironment.getApplication());
        store.add(diary("张工", "2026/12/17", "未完成"));
        store.add(diary("李工", "2026/12/17", "未完成"));
        // The rows must be added before setup, because the log is read as soon as setupActivity
        // returns.
        Robolectric.setupActivity(GetInfo.class);
        assertEquals("张工", ShadowLog.getLogsForTag("查询结果").get(0).msg);
    }
}
