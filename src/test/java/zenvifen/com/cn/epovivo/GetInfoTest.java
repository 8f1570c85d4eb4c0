package zenvifen.com.cn.epovivo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import zenvifen.com.cn.epovivo.database.DBSql;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GetInfoTest {

    @Test
    public void logsTheNameOfTheFirstDiary() {
        DBSql store = new DBSql(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"张工", "李工"}) {
            Diary diary = new Diary();
            diary.setName(name);
            store.add(diary);
        }
        Robolectric.setupActivity(GetInfo.class);
        assertEquals("张工", ShadowLog.getLogsForTag("查询结果").get(0).msg);
    }
}
