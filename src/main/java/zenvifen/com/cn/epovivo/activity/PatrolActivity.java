/*
 * Lets the user pick a start date, an end date and a building, then lists diary records loaded
 * through DBSql in a RecyclerView and marks one as done on tap. One ButtonListener sends each
 * button click to a date dialog or to the search, and the search replaces mDiaryList and installs
 * a new adapter over it. The date dialogs write only the text views, and the search reads the
 * start date back from tv_data_from. The adapter refills one Diary per row and binds it through
 * MyHolder, whose image writes the done state to the database.
 */
package zenvifen.com.cn.epovivo.activity;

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
import zenvifen.com.cn.epovivo.database.DBSql;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PatrolActivity extends AppCompatActivity {

    private Button btn_data_from;
    private Button btn_data_to;
    private TextView tv_data_from;
    private TextView tv_data_to;
    private Button btn_search;
    private TextView edit_chose;
    private ImageView chose_ic;
    private RecyclerView mRecyclerView;
    private Diary mDiary;

    /**
     * Holds the rows of the latest search; the search step swaps it for a new list on each run.
     */
    private List<Diary> mDiaryList=new ArrayList<>();
    private Context mContext;
    private DBSql mDBSql;
    private ImageView patrol_imageview_chose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol);
        // Created before the listeners are set, because the search handler calls it with no null
        // check.
        this.mDBSql=new DBSql(this);

        btn_data_from=findViewById(R.id.btn_chose_date_from);
        btn_data_to=findViewById(R.id.btn_chose_date_to);
        tv_data_from=findViewById(R.id.tv_chose_date_from);
        tv_data_to=findViewById(R.id.tv_chose_date_to);
        edit_chose=findViewById(R.id.edit_chose);
        mRecyclerView=findViewById(R.id.patrol_recycler_view);


        patrol_imageview_chose=findViewById(R.id.patrol_imageview_chose);

       //给按钮赋予监听事件————设定了由日历格式显示的接口
        btn_data_from.setOnClickListener(new ButtonListener());
        btn_data_to.setOnClickListener(new ButtonListener());

        btn_search=findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new ButtonListener());

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Setting an empty title hides the default title; the navigation arrow then closes the
        // activity through finish().
        getSupportActionBar().setTitle("");
        toolbar.getNavigationIcon();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the popupmenu resource anchored at the given view and writes the chosen building's
     * name into edit_chose, which only shows it here.
     */
    public void popupMenu(View view){
        PopupMenu popup=new PopupMenu(this,view);
        MenuInflater inflater=popup.getMenuInflater();

        // The listener is set before the menu is inflated; both are done before show(), so every
        // item has a handler when the menu opens.
        popup.setOnMenuItemClickListener(item -> {
            switch(item.getItemId()){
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

                // Ids not listed return false, so the click is not consumed.
                default:return false;
            }


        });
        inflater.inflate(R.menu.popupmenu,popup.getMenu());
        popup.show();
    }
    //触发监听事件，一旦使用者按下默认设定日期的按钮，则会跳出一个DatePickerDialog的对话框，并且设定默认显示当时的日期
    private class ButtonListener implements View.OnClickListener{

        public void onClick(View v){
            switch(v.getId()){
                case R.id.btn_chose_date_from:
                    ShowCalendarfrom();
                    break;
                case R.id.btn_chose_date_to:
                    ShowCalendarto();
                    break;
                case R.id.btn_search:
                    // A start date equal to this fixed string loads all records through search();
                    // any other text goes to search_select with that text as its only argument.
                    if(tv_data_from.getText().toString().equals("2018/12/24")){
                    if(mDiaryList==null){
                        mDiaryList=mDBSql.search();
                    }else {
                        // clear() empties the list the current adapter still holds, and the new
                        // list is put in place right after.
                        mDiaryList.clear();
                        mDiaryList=mDBSql.search();
                    }
                }
                else{
                    if(mDiaryList==null){
                        mDiaryList=mDBSql.search_select(tv_data_from.getText().toString());
                    }else {
                        mDiaryList.clear();
                        mDiaryList=mDBSql.search_select(tv_data_from.getText().toString());
                    } }
                 LinearLayoutManager mLinear=new LinearLayoutManager(PatrolActivity.this);
                    //RecyclerView 需要设置 LayoutManager 才能显示数据
                 mRecyclerView.setLayoutManager(mLinear);
                 // A new adapter is built on each search, so the view always shows the list just
                 // assigned above.
                 mRecyclerViewAdapter=new RecyclerViewAdapter(mDiaryList,mContext);
                 mRecyclerView.setAdapter(mRecyclerViewAdapter);
                    break;
                default:break;
            }
        }
    }

    //使用DatePickerDialog以及Calendar类显示“出发点”的日期格式。
    private void ShowCalendarfrom(){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(PatrolActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view,int year, int month, int dayOfMonth) {
                // DatePicker months run from zero, hence the +1; with no zero padding, 5 January
                // 2019 gives "2019/1/5", and this text is what the search sends on.
                tv_data_from.setText(year + "/" + (month + 1) + "/" + dayOfMonth);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }
    //使用DatePickerDialog以及Calendar类显示“目的地”的日期格式。
    private void ShowCalendarto(){
        Calendar calendar =Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(PatrolActivity.this, new DatePickerDialog.OnDateSetListener() {
            public  void onDateSet(DatePicker view, int year, int month,int dayOfMonth) {
                // Same format as the start date, e.g. 31 December 2018 gives "2018/12/31"; the
                // search does not read this value.
                tv_data_to.setText(year + "/" + (month + 1) + "/" + dayOfMonth);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Replaced on every search; it is the adapter currently set on mRecyclerView.
     */
    RecyclerViewAdapter mRecyclerViewAdapter;
    private class RecyclerViewAdapter extends RecyclerView.Adapter<MyHolder> {
        private List<Diary> mDiaries=new ArrayList<>();
        /**
         * One Diary shared by all rows; bind sets the text views from it at once, so refilling it
         * for the next row does not change rows already shown.
         */
        Diary mdiary=new Diary();


        private Context mContext2;

        public RecyclerViewAdapter(List<Diary>Diaries,Context context){
            this.mDiaries=Diaries;
            mContext2=context;
        }
        @Override
        public PatrolActivity.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            return new PatrolActivity.MyHolder(layoutInflater, parent);
        }


        @Override
        public void onBindViewHolder(PatrolActivity.MyHolder holder, int position) {
            // Copies the six shown fields of the diary at this position into the shared instance
            // before binding.
            mdiary.setProduct(mDiaries.get(position).getProduct());
            mdiary.setWay(mDiaries.get(position).getWay());
            mdiary.setSolved(mDiaries.get(position).getSolved());
            mdiary.setDate(mDiaries.get(position).getDate());
            mdiary.setName(mDiaries.get(position).getName());
            mdiary.setTitle(mDiaries.get(position).getTitle());
            holder.bind(mdiary);
            // The position is fixed when the row is bound and is the index passed to update, which
            // marks the row of the diary at that list position.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap acts only while the status label is not yet the done text, so a
                    // second tap on the same row does nothing.
                    if(!holder.textView4.getText().toString().equals("已完成")){
                        mDBSql.update("已完成",position);
                        // Only the status label is changed here; mDiaries is left as it was, so a
                        // later rebind shows the record's stored value.
                        holder.bind4("已完成");
                        Toast.makeText(PatrolActivity.this,"该任务已提交"+position,Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the list passed in, so an empty search result shows no rows.
            return mDiaries.size();
        }
    }



    /**
     * Looks up the six text views and the image once when the row layout is built, so binding only
     * sets text.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        TextView textView=itemView.findViewById(R.id.textView);
        ImageView mImageView=itemView.findViewById(R.id.image);
        TextView textView2=itemView.findViewById(R.id.textView2);
        TextView textView3=itemView.findViewById(R.id.textView3);
        TextView textView4=itemView.findViewById(R.id.textView4);
        TextView textView5=itemView.findViewById(R.id.textView5) ;
        TextView textView6=itemView.findViewById(R.id.textView6);
        public MyHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.patrol_listview_item_lauout, container, false));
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
         * Sets just the status view, the same one bind fills from getSolved().
         */
        public void bind4(String str){
            textView4.setText(str);
        }
    }



}
