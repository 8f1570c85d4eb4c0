/*
 * Creates and opens diaryBase.db at schema version 1, building the single diary table on first
 * open. onUpgrade does nothing, so raising VERSION leaves an existing table as it is.
 */
package zenvifen.com.cn.epo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryBaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "diaryBase.db";

    public DiaryBaseHelper(Context context){
        super(context,DATABASE_NAME,null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names come from DiaryDbSchema but have no declared types, so SQLite stores each
        // value with whatever type it is given.
        db.execSQL("create table diary(" +
                " _id integer primary key autoincrement, " +
                DiaryDbSchema.DiaryTable.Cols.NAME + ", " +
                DiaryDbSchema.DiaryTable.Cols.TITLE + ", " +
                DiaryDbSchema.DiaryTable.Cols.DATE + ", "+
                DiaryDbSchema.DiaryTable.Cols.PRODUCT + ", "+
                DiaryDbSchema.DiaryTable.Cols.WAY + ", "+
                DiaryDbSchema.DiaryTable.Cols.SOLVED +
                ")"
                );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
