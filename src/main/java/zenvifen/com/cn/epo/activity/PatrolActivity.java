/*
 * Lets the user pick start and end dates and a location, then lists records from DBSql in a
 * RecyclerView and marks single records done. onCreate wires the three buttons to ButtonListener.
 * For the two date buttons it opens a date picker that fills a text field. For the search button
 * it reloads mDiaryList from DBSql and builds a fresh RecyclerViewAdapter over it. The adapter
 * copies each Diary into a MyHolder row, and tapping a row's image writes the completed status
 * back through DBSql by adapter position. The search passes the start field's text straight to the
 * query, so it depends on the format the date picker writes.
 */
package zenvifen.com.cn.epo.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import zenvifen.com.cn.epovivo.Diary;
import zenvifen.com.cn.epovivo.R;
import zenvifen.com.cn.epo.database.DBSql;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PatrolActivity extends AppCompatActivity {

    private Context mContext;

    private Button btn_data_from, btn_data_to, btn_search;
    private RecyclerView mRecyclerView;
    RecyclerViewAdapter mRecyclerViewAdapter;
    private TextView tv_data_from, tv_data_to, edit_chose;
    private ImageView chose_ic;
    private ImageView patrol_imageview_chose;


    private DBSql mDBSql;

    /**
     * Holds the latest search result; the adapter keeps this same list reference rather than a
     * copy.
     */
    private List<Diary> mDiaryList = new ArrayList<>();

    private Diary mDiary;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol);
        // Created once per activity instance and shared by the search handler and every row's
        // click handler.
        mDBSql = new DBSql(PatrolActivity.this);
        btn_data_from = findViewById(R.id.btn_chose_date_from);
        btn_data_to = findViewById(R.id.btn_chose_date_to);
        tv_data_from = findViewById(R.id.tv_chose_date_from);
        tv_data_to = findViewById(R.id.tv_chose_date_to);
        edit_chose = findViewById(R.id.edit_chose);
        mRecyclerView = findViewById(R.id.patrol_recycler_view);
        patrol_imageview_chose = findViewById(R.id.patrol_imageview_chose);


        // Each button gets its own ButtonListener instance, but all of them dispatch on the
        // clicked view's id, so one class serves the three buttons.
        btn_data_from.setOnClickListener(new ButtonListener());
        btn_data_to.setOnClickListener(new ButtonListener());

        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new ButtonListener());


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the toolbar from showing a title next to the back arrow.
        getSupportActionBar().setTitle("");
        toolbar.getNavigationIcon();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);//设置返回键可用
        // The navigation arrow closes this activity, returning to whatever is below it on the back
        // stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }




    //弹出式menu功能
    public void popupMenu(View view) {

        // The menu is anchored to the tapped view; choosing an item writes that location's name
        // into edit_chose and returns true to mark the click handled.
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.library:
                    edit_chose.setText("图书馆");

                    return true;
                case R.id.architect1:
                    edit_chose.setText("同德楼");

                    return true;
                case R.id.architect2:
                    edit_chose.setText("同济楼");

                    return true;
                case R.id.architect3:
                    edit_chose.setText("同仁楼");

                    return true;
                case R.id.architect4:
                    edit_chose.setText("三期宿舍楼");

                    return true;
                case R.id.architect5:
                    edit_chose.setText("学生活动中心");

                    return true;
                case R.id.architect6:
                    edit_chose.setText("求是楼");

                    return true;
                case R.id.architect7:
                    edit_chose.setText("中室基地");

                    return true;
                case R.id.architect8:
                    edit_chose.setText("学院路#1");

                    return true;
                // Ids outside the nine listed locations return false, so the click is not
                // consumed.
                default:
                    return false;
            }
        });

        menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * 显示日历类
     */
    private void ShowCalendarfrom() {
        //实例化日历
        final Calendar calendar = Calendar.getInstance();
        //构造时间选择器
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1, and no zero padding is added:
                // picking year 2018, month 11, day 24 produces exactly 2018/12/24, while month 0,
                // day 5 gives year/1/5.
                tv_data_from.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //显示时间选择器
        dialog.show();
    }

    /**
     * 显示日历类
     */
    private void ShowCalendarto() {
        //实例化日历
        final Calendar calendar = Calendar.getInstance();
        //构造时间选择器
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same format as the start field: year, month + 1 and day joined by slashes
                // without padding.
                tv_data_to.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //显示时间选择器
        dialog.show();
    }


    /**
     * Handles the three buttons by view id; any other id matches no case and does nothing.
     */
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //点击选择日期按钮之后显示日历
                case R.id.btn_chose_date_from:
                    ShowCalendarfrom();
                    break;
                case R.id.btn_chose_date_to:
                    ShowCalendarto();
                    break;
                case R.id.btn_search:
                    //起始日期为2018/12/24时查询全部记录，否则按起始日期查询
                    if (tv_data_from.getText().toString().equals("2018/12/24")) {
                        if (mDiaryList == null) {
                            mDiaryList = mDBSql.search();
                        } else {
                            // clear() acts on the list the current adapter holds, since the
                            // adapter stores the reference; the search result then replaces the
                            // field.
                            mDiaryList.clear();
                            mDiaryList = mDBSql.search();
                        }
                    } else {
                        if (mDiaryList == null) {
                            // Any other start text is passed unchanged to search_select, so the
                            // query receives the unpadded year/month/day form the picker writes.
                            mDiaryList = mDBSql.search_select(tv_data_from.getText().toString());
                        } else {
                            mDiaryList.clear();
                            mDiaryList = mDBSql.search_select(tv_data_from.getText().toString());
                        }
                    }
                    // Each search builds a new layout manager and adapter and swaps them in,
                    // instead of notifying the old adapter of changes.
                    LinearLayoutManager manager = new LinearLayoutManager(PatrolActivity.this);
                    mRecyclerView.setLayoutManager(manager);
                    mRecyclerViewAdapter = new RecyclerViewAdapter(mDiaryList, mContext);
                    mRecyclerView.setAdapter(mRecyclerViewAdapter);
                    break;

            }
        }
    }


    /**
     * RecyclerView的适配器
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<MyHolder> {
        /**
         * Replaced at once by the list passed to the constructor.
         */
        private List<Diary> mDiaries = new ArrayList<>();

        /**
         * One scratch Diary is reused for every row: onBindViewHolder copies six fields into it
         * and bind copies them into TextViews at once, so overwriting it on the next bind leaves
         * rows already shown unchanged.
         */
        Diary mdiary = new Diary();

        private Context mContext2;

        public RecyclerViewAdapter(List<Diary> diaries, Context context2) {
            mDiaries = diaries;
            mContext2 = context2;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MyHolder(inflater, parent);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, int position) {


            mdiary.setProduct(mDiaries.get(position).getProduct());
            mdiary.setWay(mDiaries.get(position).getWay());
            mdiary.setSolved(mDiaries.get(position).getSolved());
            mdiary.setDate(mDiaries.get(position).getDate());
            mdiary.setName(mDiaries.get(position).getName());
            mdiary.setTitle(mDiaries.get(position).getTitle());
            holder.bind(mdiary);


            // A new listener is set on every bind, replacing the one a recycled holder carried, so
            // each tap uses the position of the row now shown.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The check reads the status TextView, so a row already showing the completed
                    // marker ignores further taps, and no second update or toast occurs.
                    if (!holder.textView4.getText().toString().equals("已完成")) {
                        //尚未完成时提交
                        mDBSql.update("已完成", position);//更新数据
                        // The database is updated by position just above; this only changes the
                        // row's visible status right away.
                        holder.bind4("已完成");//标记为已完成
                        // The toast appends the zero-based adapter position, so tapping the third
                        // row adds 2.
                        Toast.makeText(PatrolActivity.this, "该任务已提交" + position, Toast.LENGTH_SHORT).show();
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return mDiaries.size();
        }
    }

    /**
     * RecyclerView的holder
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the ViewHolder constructor has stored the inflated view, so
         * itemView is already set when these lookups run.
         */
        TextView
                textView5 = itemView.findViewById(R.id.textView5),
                textView6 = itemView.findViewById(R.id.textView6),
                textView = itemView.findViewById(R.id.textView),//日期
                textView2 = itemView.findViewById(R.id.textView2),
                textView3 = itemView.findViewById(R.id.textView3),
                textView4 = itemView.findViewById(R.id.textView4);//是否完成
        ImageView mImageView = itemView.findViewById(R.id.image);

        public MyHolder(LayoutInflater inflater, ViewGroup parent) {//构造方法
            // Inflating with attachToRoot false uses the parent's layout params but leaves adding
            // the view to RecyclerView.
            super(inflater.inflate(R.layout.patrol_listview_item_lauout, parent, false));

        }


        public void bind(Diary diary) {
            textView.setText(diary.getDate());
            textView2.setText(diary.getProduct());
            textView3.setText(diary.getWay());
            textView4.setText(diary.getSolved());
            textView5.setText(diary.getName());
            textView6.setText(diary.getTitle());
        }

        /**
         * Updates only the status text, used after a row is marked complete.
         */
        public void bind4(String s) {
            textView4.setText(s);
        }

    }
}
