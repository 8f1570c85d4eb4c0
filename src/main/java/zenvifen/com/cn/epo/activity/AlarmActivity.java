/*
 * Builds an alarm query screen where the user picks a date from a dialog, a type from a radio
 * group, a building from a pop-up list and optionally a detail from generated buttons. Each choice
 * is written into the single shared mAlarmDataPost. Date and type choices also append that same
 * object to mAlarmDataPosts, and the search button reads that list. Search copies the first
 * entry's fields into a Bundle, clears the list and swaps a new AlarmFragment carrying those
 * arguments into the alarm_data_fragment container.
 */
package zenvifen.com.cn.epo.activity;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import zenvifen.com.cn.epovivo.AlarmDataPost;
import zenvifen.com.cn.epovivo.AlarmFragment;
import zenvifen.com.cn.epovivo.adapter.RootListViewAdapter;
import zenvifen.com.cn.epovivo.R;
import zenvifen.com.cn.epovivo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmActivity extends AppCompatActivity {

    private Button btn_alarm_date;
    private Button btn_alarm_transform;
    private TextView tv_alarm_date_info;
    private TextView tv_recyclerview_title;
    private TextView tv_transform_info;
    private Button btn_alarm_search;
    private RadioGroup type_group;
    private RadioButton Atype;
    private RadioButton Btype;
    private RadioButton Ctype;
    private String type;
    private PopupWindow mPopupWindow;
    private LinearLayout popLayout;
    private ListView rootListView;
    private RootListViewAdapter mAlarmRootListViewAdapter;
    /**
     * The pop-up list shows these entries in this order, and its click handler maps the clicked
     * position straight back into this array, so the adapter's items and this array must stay
     * aligned.
     */
    private String roots[]={"图书馆","同德楼","同济楼","同仁楼","三期宿舍楼","学生活动中心","求是楼","中室基地","学院路1#"};
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Labels for the detail buttons built by showBtn, in display order; each index also becomes
     * the button's tag.
     */
    private static String[] SearchItemName = {"变压器报警","过载报警","余量达到预设值"};
    /**
     * Holds only references to mAlarmDataPost, added once per date or type choice, so repeated
     * choices give duplicate entries of the same object; search reads index 0 and then empties it.
     */
    private List<AlarmDataPost> mAlarmDataPosts = new ArrayList<>();
    /**
     * Single request object filled field by field by the date dialog, radio group, building list
     * and detail buttons; it is never replaced, so values carry over between searches until
     * overwritten.
     */
    private AlarmDataPost mAlarmDataPost = new AlarmDataPost();
    private AlarmFragment alarmFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        //初始化各个参数
        btn_alarm_date = findViewById(R.id.btn_show_calendar);
        btn_alarm_transform = findViewById(R.id.btn_transform_choose);
        tv_alarm_date_info = findViewById(R.id.tv_alarm_date_info);
        tv_transform_info = findViewById(R.id.tv_transform_info);
        btn_alarm_search = findViewById(R.id.btn_alarm_search);
        tv_recyclerview_title = findViewById(R.id.tv_RecyclerView_title);
        //对按钮进行监听
        btn_alarm_transform.setOnClickListener(new ButtonListener());
        btn_alarm_date.setOnClickListener(new ButtonListener());
        tv_alarm_date_info.setOnClickListener(new ButtonListener());
        tv_transform_info.setOnClickListener(new ButtonListener());
        btn_alarm_search.setOnClickListener(new ButtonListener());
        type_group = findViewById(R.id.radio_group);
        Atype = findViewById(R.id.rb1);
        Btype = findViewById(R.id.rb2);
        Ctype= findViewById(R.id.rb3);
        Toolbar tb= findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        // Empties the title so the toolbar shows only the up arrow; the navigation click set below
        // finishes the activity.
        getSupportActionBar().setTitle("");
        tb.getNavigationIcon();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initFragment();
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch takes its button's label as the type, stores it on the shared
                // request and appends that request, so a type choice alone is enough for search to
                // proceed.
                if(Atype.getId()==checkedId){
                    type = Atype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了"+type, Toast.LENGTH_SHORT).show();
                    mAlarmDataPosts.add(mAlarmDataPost);
                }else if(Btype.getId()==checkedId){
                    type = Btype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了"+type, Toast.LENGTH_SHORT).show();
                    mAlarmDataPosts.add(mAlarmDataPost);
                }else if(Ctype.getId()==checkedId){
                    type = Ctype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了"+type, Toast.LENGTH_SHORT).show();
                    mAlarmDataPosts.add(mAlarmDataPost);
                }

            }
        });
    }

    /**
     * Creates an AlarmFragment without arguments and does not attach it; each search replaces it
     * with a new instance carrying the query Bundle.
     */
    private void initFragment() {
        alarmFragment = new AlarmFragment();
    }

    /**
     * Opens a new transaction on every call; commit is asynchronous, so the fragment appears after
     * the current click handling returns.
     */
    private void replaceFragment(Fragment fragment){
        mFragmentManager = this.getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.alarm_data_fragment, fragment);
        mFragmentTransaction.commit();
    }

    private void showPopBtn(int screenWidth, int screenHeight) {
        popLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alarm_popupwindow_layout,null,false);
        rootListView = popLayout.findViewById(R.id.root_listview);
        mAlarmRootListViewAdapter = new RootListViewAdapter(this);
        mAlarmRootListViewAdapter.setItems(roots);
        rootListView.setAdapter(mAlarmRootListViewAdapter);
        // The pop-up spans the screen width, wraps its height to the list and is focusable.
        mPopupWindow = new PopupWindow(popLayout,screenWidth,WindowManager.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under tv_transform_info, shifted 5 px left and 5 px down.
        mPopupWindow.showAsDropDown(tv_transform_info,-5,5);
        mPopupWindow.update();
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row as selected in the adapter and refreshes the list, then shows and
                // stores the building as the request's home. Choosing a building does not append
                // to mAlarmDataPosts, so on its own it does not enable search.
                mAlarmRootListViewAdapter.setSelectedPosition(position);
                String root = roots[position];
                mAlarmRootListViewAdapter.notifyDataSetInvalidated();
                mAlarmRootListViewAdapter.notifyDataSetChanged();
                tv_transform_info.setText(root);
                mAlarmDataPost.setHome(root);
                btn_alarm_transform.setBackgroundResource(R.drawable.btn_loop_filter2x);
                showBtn(root);
            }


        });
    }

    /**
     * Set to 1 the first time showBtn builds buttons, so choosing a matching building again does
     * not add a second set.
     */
    private int flag2 = 0;
    private void showBtn(String name){
        // Only the first and sixth entries of roots lead to buttons; any other name leaves the
        // layout unchanged.
        if(name.equals("图书馆")||name.equals("学生活动中心")){
            if(flag2==0){
                flag2 = 1;
                LinearLayout mLinearLayout= findViewById(R.id.linear);
                LinearLayout.LayoutParams oriLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                oriLayoutParams.setMargins(10,3,10,3);
                // Buttons are packed into rows by a running weight total t, where each label adds
                // 1, 2 or 3 by its length and reaching Max turns the buffered buttons into one
                // row. Labels of 5, 4 and 7 characters each weigh 2: after the second label t is
                // 4, so those two form a row, and the third waits for the flush after the loop.
                int Max = 3;
                int ItemSize = SearchItemName.length;
                ArrayList<Button> tempList = new ArrayList<Button>();
                int t = 0;
                for(int i=0;i<ItemSize;i++){
                    String temp = SearchItemName[i];
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int textSize = temp.length();
                    if(textSize < 4){
                        layoutParams.weight = 1;
                        t+=1;
                    }else if(textSize<8){
                        layoutParams.weight = 2;
                        t+=2;
                    }else{
                        layoutParams.weight = 3;
                        t+=3;
                    }
                    // Width 0 plus a weight lets the horizontal row share its width among its
                    // buttons in proportion to their weights.
                    layoutParams.width = 0;
                    layoutParams.setMargins(5,15,5,5);
                    Button childBtn = (Button) LayoutInflater.from(AlarmActivity.this).inflate(R.layout.show_btn,null);
                    childBtn.setBackgroundResource(R.drawable.shape_electric_data_btn_bg);
                    childBtn.setText(temp);
                    childBtn.setTag(i);
                    childBtn.setLayoutParams(layoutParams);
                    childBtn.setBackgroundResource(R.drawable.selector_btn_style);
                    childBtn.setOnClickListener(new View.OnClickListener() {
                        // State kept per button. The first click records the button text as info
                        // and activates the button. The second click deactivates it and clears
                        // info if it still holds this button's text.
                        int flag = 1;//表示没有被按下，而0表示被按下
                        @Override
                        public void onClick(View v) {
                            switch (flag){
                                case 0:
                                    childBtn.setActivated(false);
                                    if(childBtn.getText().toString().equals(mAlarmDataPost.getInfo())){
                                        mAlarmDataPost.setInfo(null);
                                    }
                                    flag = 1;
                                    break;
                                case 1:
                                    Toast.makeText(AlarmActivity.this, "2", Toast.LENGTH_SHORT).show();
                                    String info = childBtn.getText().toString();
                                    mAlarmDataPost.setInfo(info);
                                    childBtn.setActivated(true);
                                    flag = 0;
                                    break;
                            }
                        }
                    });
                    tempList.add(childBtn);
                    if(t>=Max){
                        LinearLayout childLinearLayout = new LinearLayout(this);
                        childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        childLinearLayout.setLayoutParams(oriLayoutParams);
                        for (Button btn:tempList){
                            childLinearLayout.addView(btn);
                        }
                        mLinearLayout.addView(childLinearLayout);
                        tempList.clear();
                        t=0;
                    }
                }
                // Puts leftover buttons whose weights never reached Max into a final row; without
                // this the third button in the example above would never be shown.
                if(!tempList.isEmpty()){
                    LinearLayout childLinearLayout = new LinearLayout(this);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(oriLayoutParams);
                    for (Button btn:tempList){
                        childLinearLayout.addView(btn);
                    }
                    mLinearLayout.addView(childLinearLayout);
                    tempList.clear();
                }
            }
        }
    }

    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                // Needs at least one entry in mAlarmDataPosts, which a date or type choice adds;
                // with an empty list nothing happens. The clear below means the next search needs
                // a fresh date or type choice.
                case R.id.btn_alarm_search:
                    if(mAlarmDataPosts.isEmpty()){
                        break;
                    }
                    Bundle args = new Bundle();
                    // Only the first entry is read, and since every entry is the shared request,
                    // it holds the latest value of each field. Fields never set go into the Bundle
                    // as null, and info is null when no detail button is active.
                    args.putString("name",mAlarmDataPosts.get(0).getHome());
                    args.putString("date",mAlarmDataPosts.get(0).getStarttime());
                    args.putString("type",mAlarmDataPosts.get(0).getType());
                    args.putString("info",mAlarmDataPosts.get(0).getInfo());
                    mAlarmDataPosts.clear();
                    // A fresh fragment per search, with its arguments set before the transaction
                    // adds it.
                    alarmFragment = new AlarmFragment();
                    alarmFragment.setArguments(args);
                    replaceFragment(alarmFragment);
                    break;
                // Both the button and the date text open the same date dialog.
                case R.id.btn_show_calendar:
                case R.id.tv_alarm_date_info:
                    ShowCalendar();
                    break;
                // Opens the building list and swaps the transform button's background; choosing a
                // list item sets it to the other drawable.
                case R.id.tv_transform_info:
                    showPopBtn(ScreenUtils.getScreenWidth(AlarmActivity.this),
                            ScreenUtils.getScreenHeight(AlarmActivity.this));
                    btn_alarm_transform.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;
            }
        }
    }

    private  class ButtonItemListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (tag){
                case 0:
                    Toast.makeText(AlarmActivity.this, "1", Toast.LENGTH_SHORT).show();
                    String a = ((Button)v).getText().toString();
                    mAlarmDataPost.setInfo(a);
                    break;
                case 1:
                    Toast.makeText(AlarmActivity.this, "2", Toast.LENGTH_SHORT).show();
                    String b = ((Button)v).getText().toString();
                    mAlarmDataPost.setInfo(b);
                    break;
                case 2:
                    Toast.makeText(AlarmActivity.this, "3", Toast.LENGTH_SHORT).show();
                    break;
                default:break;
            }
        }
    }

    /**
     * The dialog starts on today's date; setting a date fills the label and the request and
     * appends the request, which enables search.
     */
    private void ShowCalendar() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so a month index of 0 shows as 1; the same
                // year/month/day text is stored as the start time.
                tv_alarm_date_info.setText(year + "/" + (monthOfYear +1) + "/" + dayOfMonth);
                mAlarmDataPost.setStarttime(year + "/" + (monthOfYear +1) + "/" + dayOfMonth);
                mAlarmDataPosts.add(mAlarmDataPost);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        mDatePicker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
