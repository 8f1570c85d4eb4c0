/*
 * Opens the diary database when the activity is created, reads every row with DBSql.search, and
 * logs the first diary's name if there is one.
 */
package zenvifen.com.cn.epovivo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import zenvifen.com.cn.epovivo.database.DBSql;

import java.util.ArrayList;
import java.util.List;

public class GetInfo extends AppCompatActivity {

    private List<Diary> mDiaryList = new ArrayList<>();

    private DBSql mDBSql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_info);
        mDBSql = new DBSql(GetInfo.this);
        mDiaryList = mDBSql.search();

        // Guards get(0), which would throw on an empty table.
        if (!mDiaryList.isEmpty()) {
            Log.e("查询结果",mDiaryList.get(0).getName());
        }


    }
}
