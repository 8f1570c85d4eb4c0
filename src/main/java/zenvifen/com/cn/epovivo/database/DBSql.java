package zenvifen.com.cn.epovivo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenvifen.com.cn.epovivo.Diary;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the single diary table. The list filled by the latest search is kept and also backs
 * update.
 */
public class DBSql {

    private DiaryBaseHelper dbHelper;
    private SQLiteDatabase mDatabase;
    Diary mDiary;
    List<Diary> mDiaryList = new ArrayList<>();

    public DBSql(Context context) {
        dbHelper = new DiaryBaseHelper(context);
        // One writable handle is opened here and reused by every method.
        mDatabase = dbHelper.getWritableDatabase();
    }


    //添加
    public void add(Diary diary) {
        ContentValues values = new ContentValues();
        values.put("name", diary.getName());
        values.put("title", diary.getTitle());
        values.put("date", diary.getDate());
        values.put("product", diary.getProduct());
        values.put("way", diary.getWay());
        values.put("solved", diary.getSolved());
        mDatabase.insert("diary", null, values);
    }

    //删除
    public void delete(String s) {
        // Removes every row whose solved value equals s, not a single row by id.
        mDatabase.delete("diary", "solved= ?", new String[]{s});
    }

    //更新
    public void update(String newSolved, int position) {
        ContentValues values = new ContentValues();
        // position indexes the list built by an earlier search. With no search first the list is
        // empty and get throws.
        mDiaryList.get(position).setSolved(newSolved);
        values.put(DiaryDbSchema.DiaryTable.Cols.SOLVED, mDiaryList.get(position).getSolved());
        // Only the row of that entry, matched by its _id, takes the new value.
        mDatabase.update(DiaryDbSchema.DiaryTable.NAME, values, "_id= ?", new String[]{String.valueOf(mDiaryList.get(position).getId())});
    }

    //查询
    public List<Diary> search() {
        Cursor cursor = mDatabase.rawQuery("select * from diary", null);

        // The shared list is emptied first, so it holds this search's rows only.
        mDiaryList.clear();
        while (cursor.moveToNext()) {
            mDiary = new Diary();
            mDiary.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            mDiary.setName(cursor.getString(cursor.getColumnIndex("name")));
            mDiary.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            mDiary.setProduct(cursor.getString(cursor.getColumnIndex("product")));
            mDiary.setDate(cursor.getString(cursor.getColumnIndex("date")));
            mDiary.setSolved(cursor.getString(cursor.getColumnIndex("solved")));
            mDiary.setWay(cursor.getString(cursor.getColumnIndex("way")));
            mDiaryList.add(mDiary);
        }
        cursor.close();
        return mDiaryList;
    }

    //按条件查询
    public List<Diary> search_select(String time) {
        //查询条件
        Cursor cursor = mDatabase.query(DiaryDbSchema.DiaryTable.NAME, null, "date= ?", new String[]{time}, null, null, null);

        // Only rows whose date text equals time exactly are added, to the emptied shared list.
        mDiaryList.clear();
        while (cursor.moveToNext()) {
            mDiary = new Diary();
            mDiary.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            mDiary.setName(cursor.getString(cursor.getColumnIndex("name")));
            mDiary.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            mDiary.setProduct(cursor.getString(cursor.getColumnIndex("product")));
            mDiary.setDate(cursor.getString(cursor.getColumnIndex("date")));
            mDiary.setSolved(cursor.getString(cursor.getColumnIndex("solved")));
            mDiary.setWay(cursor.getString(cursor.getColumnIndex("way")));
            mDiaryList.add(mDiary);
        }
        cursor.close();
        return mDiaryList;
    }

}
