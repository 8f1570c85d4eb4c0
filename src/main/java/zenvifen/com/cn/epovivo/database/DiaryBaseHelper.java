/*
 * Opens or creates diaryBase.db at schema version 1, and on first creation builds the diary table
 * that the rest of the database package reads and writes.
 */
package zenvifen.com.cn.epovivo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryBaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "diaryBase.db";

    public DiaryBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only _id gets a declared type; the six other columns are left bare, so SQLite stores
        // each value as it is given.
        sqLiteDatabase.execSQL("create table diary(" +
                " _id integer primary key autoincrement, " +
                "name, title, date, product, way, solved" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
