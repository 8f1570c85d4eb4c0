/*
 * Collects alarm search criteria into one shared AlarmDataPost and, on search, passes them to a
 * new AlarmFragment as bundle arguments. The building comes from a popup list, the date from a
 * date dialog, the type from a radio group, and an optional info value from toggle buttons. These
 * buttons are built only once, after one of two particular buildings is picked. The radio group
 * and the date dialog add the shared object to mAlarmDataPosts. A search reads entry 0, which is
 * that same object, and then empties the list. Search does nothing until a type or date has been
 * chosen since the last search.
 */
package zenvifen.com.cn.epovivo.activity;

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

public class AlarmActivity extends AppCompatActivity
{

    private LinearLayout popLayout;
    private ListView rootListView;
    private RootListViewAdapter mAlarmRootListViewAdapter;
    /**
     * Stays 0 until showBtn has built the toggle button rows, then becomes 1, so the rows are
     * added to the layout at most once per activity instance.
     */
    private int flag2 = 0;
    private PopupWindow mPopupWindow;
    private String type;
    private TextView tv_recyclerview_title;
    private RadioGroup type_group;
    private RadioButton Atype;
    private RadioButton Btype;
    private RadioButton Ctype;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private AlarmFragment alarmFragment;
    /**
     * Holds references to the single mAlarmDataPost, added again on every type or date choice. Its
     * entries are therefore all the same object, and its only role is to be non-empty when a
     * search may run.
     */
    private List<AlarmDataPost> mAlarmDataPosts = new ArrayList<>();
    /**
     * The one criteria object that every listener writes to. It is never replaced, so values set
     * before a search carry over into the next one.
     */
    private AlarmDataPost mAlarmDataPost = new AlarmDataPost();

    private Button btn_alarm_date;
    private Button btn_alarm_transform;
    private TextView tv_alarm_date_info;
    private TextView tv_transform_info;
    private Button btn_alarm_search;
    /**
     * Labels for the toggle buttons; showBtn uses each label's character count to choose its row
     * weight.
     */
    private static String[] SearchItemName = {"变压器报警", "过载报警", "余量达到预设值"};
    /**
     * Building names shown in the popup; a clicked list position indexes straight into this array.
     */
    private String[] roots = {"图书馆", "同德楼", "同济楼", "同仁楼", "三期宿舍楼", "学生活动中心", "求是楼", "中室基地", "学院路1#"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        btn_alarm_date = findViewById(R.id.btn_show_calendar);
        btn_alarm_transform = findViewById(R.id.btn_transform_choose);
        tv_alarm_date_info = findViewById(R.id.tv_alarm_date_info);
        tv_transform_info = findViewById(R.id.tv_transform_info);
        btn_alarm_search = findViewById(R.id.btn_alarm_search);
        tv_recyclerview_title = findViewById(R.id.tv_RecyclerView_title);

        // Every clickable view gets its own ButtonListener instance, and that listener chooses its
        // action by view id.
        btn_alarm_transform.setOnClickListener(new ButtonListener());
        btn_alarm_date.setOnClickListener(new ButtonListener());
        tv_alarm_date_info.setOnClickListener(new ButtonListener());
        tv_transform_info.setOnClickListener(new ButtonListener());
        btn_alarm_search.setOnClickListener(new ButtonListener());
        type_group = findViewById(R.id.radio_group);
        Atype = findViewById(R.id.rb1);
        Btype = findViewById(R.id.rb2);
        Ctype = findViewById(R.id.rb3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        //Toolbar添加返回键
        toolbar.getNavigationIcon();
        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //激活返回键
        getSupportActionBar().setHomeButtonEnabled(true);
        // The fragment created here is never shown directly, because each search replaces it with
        // a fresh one that carries arguments.
        initFragment();

        //返回键监听器
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // The checked id is matched against each of the three buttons in turn, and the
                // matching button's label becomes the type.
                if (Atype.getId() == checkedId)
                {
                    type = Atype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    // Adding the shared object again makes a search possible; repeated choices
                    // only add more references to the same object.
                    mAlarmDataPosts.add(mAlarmDataPost);
                } else if (Btype.getId() == checkedId)
                {
                    type = Btype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    mAlarmDataPosts.add(mAlarmDataPost);
                } else if (Ctype.getId() == checkedId)
                {
                    type = Ctype.getText().toString();
                    mAlarmDataPost.setType(type);
                    Toast.makeText(AlarmActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    mAlarmDataPosts.add(mAlarmDataPost);
                }

            }
        });

    }

    /*初始化复用的fragment*/
    private void initFragment()
    {
        alarmFragment = new AlarmFragment();

    }

    //用于替换显示的fragment
    private void replaceFragment(Fragment fragment)
    {
        // The fragment is swapped into the alarm_data_fragment container, replacing any earlier
        // result. commit only schedules the transaction, so it runs a moment later on the main
        // thread.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.alarm_data_fragment, fragment);
        mFragmentTransaction.commit();
    }

    /*用于显示搜索选项的Popwindow*/
    private void showPopBtn(int width, int height)
    {
        // Each call inflates a new popup with a new adapter, so the highlighted row is not
        // remembered between openings.
        popLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.alarm_popupwindow_layout, null, false);
        rootListView = popLayout.findViewById(R.id.root_listview);
        mAlarmRootListViewAdapter = new RootListViewAdapter(this);
        mAlarmRootListViewAdapter.setItems(roots);
        rootListView.setAdapter(mAlarmRootListViewAdapter);
        // The popup takes the width passed in (the screen width from ButtonListener) and wraps its
        // content in height. It is focusable and has a background drawable, so a touch outside it
        // can close it.
        mPopupWindow = new PopupWindow(popLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(tv_transform_info, -5, 5);
        mPopupWindow.update();
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter is told which row was picked so it can mark that row, and both
                // notify calls make the list redraw.
                mAlarmRootListViewAdapter.setSelectedPosition(position);
                String item = roots[position];
                mAlarmRootListViewAdapter.notifyDataSetInvalidated();
                mAlarmRootListViewAdapter.notifyDataSetChanged();
                tv_transform_info.setText(item);
                mAlarmDataPost.setHome(item);
                // Restores the button icon that ButtonListener changed when the popup opened.
                btn_alarm_transform.setBackgroundResource(R.drawable.btn_loop_filter2x);
                // Picking a building may also add the info toggle buttons; showBtn decides whether
                // that happens.
                showBtn(item);
            }

        });
    }

    /**
     * Builds rows of toggle buttons only when the building is 图书馆 or 学生活动中心 and flag2 is still 0.
     * Other buildings, and later picks, leave the layout as it is.
     */
    private void showBtn(final String home)
    {
        if ((home.equals("图书馆") || (home.equals("学生活动中心"))) && flag2 == 0)
        {
            flag2 = 1;
            // The container that receives each new horizontal row of buttons.
            LinearLayout layout = findViewById(R.id.linear);
            int index;
            /*perline per linear layout*/
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 3, 10, 3);
            int count = 0;
            // Each label's length gives it a weight: under 4 characters is 1, under 8 is 2,
            // otherwise 3. A row is closed once the weights add up to 3 or more. With the three
            // labels of 5, 4 and 7 characters, each gets weight 2. The first two make a row with a
            // total of 4, and the third goes into a leftover row of its own.
            int len = SearchItemName.length;
            ArrayList<Button> Buttons = new ArrayList<>();
            for (index = 0; index < len; index++)
            {
                final String string = SearchItemName[index];
                LinearLayout.LayoutParams Fill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int stringLength = string.length();
                //长度小4
                if (stringLength < 4)
                {
                    Fill.weight = 1.0f;
                    count += 1;
                } else if (stringLength < 8)
                {
                    Fill.weight = 2.0f;
                    count += 2;
                } else
                {
                    Fill.weight = 3.0f;
                    count += 3;
                }
                // A width of 0 lets the weight alone share out the row's horizontal space.
                Fill.width = 0;
                Fill.setMargins(5, 15, 5, 5);
                //动态创建Button
                final Button childBtn = (Button) LayoutInflater.from(this).inflate(R.layout.show_btn, null);
                childBtn.setBackgroundResource(R.drawable.shape_electric_data_btn_bg);
                childBtn.setText(string);
                childBtn.setTag(index);
                childBtn.setLayoutParams(Fill);
                // This selector replaces the background set above, so the activated state toggled
                // in the click handler changes how the button looks.
                childBtn.setBackgroundResource(R.drawable.selector_btn_style);
                childBtn.setOnClickListener(new View.OnClickListener()
                {
                    // Per-button toggle. The first tap stores the button text as info and
                    // activates it. The next tap deactivates it and clears info if it still holds
                    // this button's text.
                    int flag = 1;

                    @Override
                    public void onClick(View v)
                    {
                        switch (flag)
                        {
                            case 1:
                                Toast.makeText(AlarmActivity.this, "2", Toast.LENGTH_SHORT).show();

                                String string = childBtn.getText().toString();
                                mAlarmDataPost.setInfo(string);
                                childBtn.setActivated(true);
                                flag = 0;
                                break;
                            case 0:
                                childBtn.setActivated(false);
                                if (childBtn.getText().toString().equals(mAlarmDataPost.getInfo()))
                                {
                                    mAlarmDataPost.setInfo(null);
                                }
                                flag = 1;
                                break;

                        }

                    }
                });
                // Buttons collects the current row. When count reaches 3, the row is moved into a
                // new horizontal LinearLayout and count restarts at 0.
                Buttons.add(childBtn);
                //达到3
                if (count >= 3)
                {
                    //每行新建一个LinearLayout
                    LinearLayout childLinearLayout = new LinearLayout(AlarmActivity.this);
                    childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLinearLayout.setLayoutParams(params);
                    //将按钮添加到该行布局中
                    for (Button btn : Buttons)
                    {
                        childLinearLayout.addView(btn);
                    }
                    layout.addView(childLinearLayout);
                    Buttons.clear();
                    count = 0;
                }

            }
            // Any buttons whose weights did not reach 3 are still added, in one final row.
            if (!Buttons.isEmpty())
            {
                //剩余按钮放入新的一行
                LinearLayout childLinearLayout = new LinearLayout(AlarmActivity.this);
                childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                childLinearLayout.setLayoutParams(params);
                //将按钮添加到该行布局中
                for (Button btn : Buttons)
                {
                    childLinearLayout.addView(btn);
                }
                layout.addView(childLinearLayout);
                Buttons.clear();
            }

        }
    }


    //用于展示日历
    private void ShowCalendar()
    {
        // The dialog opens on the current date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(AlarmActivity.this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // monthOfYear is zero-based, so 1 is added; month index 0 shows as 1. The same
                // year/month/day text goes into both the view and starttime.
                tv_alarm_date_info.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                //数据对象输入到要传输对象中
                mAlarmDataPost.setStarttime(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                // Choosing a date adds the shared object again, which enables the next search even
                // if no type was picked.
                mAlarmDataPosts.add(mAlarmDataPost);

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    private class ButtonListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // All five views share this dispatcher. The transform button does nothing, and the
            // building popup opens only from tv_transform_info.
            switch (v.getId())
            {
                case R.id.btn_show_calendar:
                    ShowCalendar();
                    break;
                case R.id.tv_alarm_date_info:
                    ShowCalendar();
                    break;
                case R.id.btn_transform_choose:
                    break;
                case R.id.tv_transform_info:
                    showPopBtn(ScreenUtils.getScreenWidth(AlarmActivity.this), ScreenUtils.getScreenHeight(AlarmActivity.this));
                    // Changes the arrow icon while the popup is open; the item click changes it
                    // again.
                    btn_alarm_transform.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;
                case R.id.btn_alarm_search:
                    // An empty list means no type or date has been chosen since the last search,
                    // so the click is ignored.
                    if (mAlarmDataPosts.isEmpty())
                    {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    // Entry 0 is the shared object, so the bundle carries the latest building,
                    // date, type and info. This includes values set after the entry was added, and
                    // may include null for any field never set.
                    bundle.putString("name", mAlarmDataPosts.get(0).getHome());
                    bundle.putString("date", mAlarmDataPosts.get(0).getStarttime());
                    bundle.putString("type", mAlarmDataPosts.get(0).getType());
                    bundle.putString("info", mAlarmDataPosts.get(0).getInfo());
                    // Only the list is emptied. The shared object keeps its fields, so the next
                    // search starts from the same values.
                    mAlarmDataPosts.clear();
                    // A new fragment gets the arguments before replaceFragment attaches it.
                    alarmFragment = new AlarmFragment();
                    alarmFragment.setArguments(bundle);
                    replaceFragment(alarmFragment);


                    break;
            }
        }
    }

    /**
     * Chooses its action by the button's integer tag. Tags 0 and 1 store the button's text as
     * info, and tag 2 only shows a toast.
     */
    private class ButtonItemListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The tag must be an Integer; a view with no tag would fail here when the null is
            // unboxed.
            int tag = (int) v.getTag();
            switch (tag)
            {
                case 0:
                    Toast.makeText(AlarmActivity.this, "1", Toast.LENGTH_SHORT).show();

                    String string = ((Button) v).getText().toString();
                    mAlarmDataPost.setInfo(string);
                    break;
                case 1:
                    Toast.makeText(AlarmActivity.this, "2", Toast.LENGTH_SHORT).show();
                    String string2 = ((Button) v).getText().toString();
                    mAlarmDataPost.setInfo(string2);
                    break;
                case 2:
                    Toast.makeText(AlarmActivity.this, "3", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
