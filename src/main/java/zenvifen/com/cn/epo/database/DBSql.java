/*
 * Wraps the diary table of a SQLite database: rows are inserted from Diary objects, deleted by
 * their solved value, and read back into Diary lists. One writable database handle, opened in the
 * constructor, serves every call. Both search methods refill one shared list, mDiaryList, and
 * update indexes into that list. So update only works after a search has filled the list, and
 * position refers to that search's row order.
 */
package zenvifen.com.cn.epo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenvifen.com.cn.epovivo.Diary;

import java.util.ArrayList;
import java.util.List;

/*
 用于和数据库进行交互的一系列操作
 */

public class DBSql {
    private SQLiteDatabase mDatabase;
    private DiaryBaseHelper dbHelper;

    /**
     * Scratch reference to the Diary being built; each cursor row gets a fresh object, so the list
     * entries are distinct.
     */
    Diary mDiary;
    /**
     * Shared result list returned by both search methods and read by update; its contents reflect
     * the most recent search.
     */
    List<Diary> mDiaryList = new ArrayList<>();

    //初始化数据库
    public DBSql(Context context){
        dbHelper = new DiaryBaseHelper(context);
        // Opens the database once, letting DiaryBaseHelper.onCreate build the table on first use;
        // the handle stays open for this object's lifetime.
        mDatabase = dbHelper.getWritableDatabase();
    }

    //增加数据库内容
    public void add(Diary diary){
        ContentValues contentValues = new ContentValues();
        // _id is not put, so SQLite assigns the next autoincrement id.
        contentValues.put("name",diary.getName());
        contentValues.put("title",diary.getTitle());
        contentValues.put("date",diary.getDate());
        contentValues.put("product",diary.getProduct());
        contentValues.put("way",diary.getWay());
        contentValues.put("solved",diary.getSolved());
        mDatabase.insert("diary",null,contentValues);
    }

    //删除数据库内容
    public void delete(String solved){
        // Removes every row whose solved column equals the argument, not just one; with no match
        // nothing is deleted.
        mDatabase.delete("diary","solved= ?",new String[]{solved});
    }

    //修改数据库内容
    public void update(String solved,int position){
        ContentValues contentValues = new ContentValues();
        // The cached Diary is changed as well, so the list matches the table; a position at or
        // beyond the list size throws IndexOutOfBoundsException.
        mDiaryList.get(position).setSolved(solved);
        contentValues.put("solved",mDiaryList.get(position).getSolved());
        // Only the row of this diary, matched by its _id, is changed.
        mDatabase.update("diary",contentValues,"_id= ?",new String[]{String.valueOf(mDiaryList.get(position).getId())});
    }

    //全局搜索数据库内容
    public List<Diary> search(){
        // The shared mDiaryList is emptied and refilled, and that same list object is returned,
        // so callers share one list.
        Cursor cursor = mDatabase.rawQuery("select * from diary",null);
        mDiaryList.clear();

        while(cursor.moveToNext()){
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

    //指定搜索数据库内容
    public List<Diary> search_select(String date){

        Cursor cursor = mDatabase.query("diary",null,"date= ?",new String[]{date},
                null,null,null);
        // Clearing the shared list also empties any list an earlier search returned, since it is
        // the same object; only rows whose date string equals the argument exactly are kept.
        mDiaryList.clear();

        while(cursor.moveToNext()){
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
