/*
 * Runs a screen where the user builds a meter query from several inputs and then shows the result
 * in a fragment. The inputs are a three-level route popup (building, cabinet, circuit), a date
 * dialog, a radio choice and a grid of search-item buttons. Every picker writes into one shared
 * ElectricPost, and route picks and radio checks also append a reference to it to mElectricPosts.
 * Pressing search reads the first list entry, joins its three two-digit route codes into one key,
 * and passes that key with the date and both types as fragment arguments. It then clears the list
 * and starts a fresh post. The data and chart buttons swap two fragments into one container, and
 * the search-item grid is added to the layout only the first time 地下照明室 is picked.
 */
package zenvifen.com.cn.epovivo.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import zenvifen.com.cn.epovivo.ElectricPost;
import zenvifen.com.cn.epovivo.R;
import zenvifen.com.cn.epovivo.adapter.ElectricDataChartFragment;
import zenvifen.com.cn.epovivo.adapter.ElectricDataFragment;
import zenvifen.com.cn.epovivo.adapter.RootListViewAdapter;
import zenvifen.com.cn.epovivo.adapter.SubListViewAdapter;
import zenvifen.com.cn.epovivo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps all query state in fields, so the nested popup listeners, the date listener and the search
 * button all read and write the same post.
 */
public class ElectricDataActivity extends AppCompatActivity {
    /**
     * Text of the last checked radio button; the same value is also copied into the post as its
     * select type.
     */
    private String type;

    private Button btn_route_choose,btn_show_data,btn_show_chart,btn_show_calendar,btn_search;
    private TextView electric_data_route_info,tv_data_date_info;
    private View view,view2;
    private ListView rootListView,subListView,thirdListView;
    private FrameLayout subLayout,thirdLayout;
    private PopupWindow mPopupWindow;
    private LinearLayout popupLayout;
    /**
     * Building names for the first popup level. A building's index selects its row in sub_items
     * and becomes the first route code, so these nine entries line up with the nine rows of
     * sub_items.
     */
    private String roots[] = {"图书馆", "同德楼", "同济楼", "同仁楼","三期宿舍楼","学生活动中心","求是楼","中室基地","学院路1#"};
    /**
     * Cabinet names, one row per building; a cabinet click reads its label from the clicked
     * building's row, and the cabinet index (0 to 6) then selects one of the seven rows of
     * third_items.
     */
    private String sub_items[][] = { { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜", "Ⅱ进线柜","变压器" }, { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜", "Ⅱ进线柜", "变压器" }, { "Ⅰ进线柜", "D4柜", "D6柜",
            "联络柜","D9柜","Ⅱ进线柜", "变压器" }, { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜","Ⅱ进线柜", "变压器" },
            { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜","Ⅱ进线柜", "变压器" }, { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜","Ⅱ进线柜", "变压器" },
            { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜","Ⅱ进线柜", "变压器" }, { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜","D9柜", "Ⅱ进线柜","变压器"  },
            { "Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜","Ⅱ进线柜", "变压器" } };
    /**
     * Circuit names indexed by cabinet position; each row has eight entries, so a circuit position
     * runs from 0 to 7 and the third route code goes no higher than "07".
     */
    private String third_items[][] = {
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"},
            { "地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明","关闭所有照明","西门桥路灯电源","网络中心电源"} };
    /**
     * Passed between the popup levels: a building click stores the building index, then a cabinet
     * click reads it for the cabinet label and overwrites it with the cabinet index, which the
     * circuit click uses as its row.
     */
    private int selectedPosition;

    /**
     * Search items built for 地下照明室; six of them are built disabled, and the rest toggle the post's
     * search type.
     */
    private static String SearchItemName[] = {"额定电流","线电压","相不平衡率","功率","功率因数","频率","电流","历史最大电流","余量设定值","电流余量","正相电能EP+","开关状态","开关输入ID" };
    /**
     * Search items for the transformer picks, all built as display-only buttons.
     */
    private static String SearchItemName2[] = {"温度","风机状态","历史最大温度"};

    private RadioButton btn_rb1,btn_rb2,btn_rb3;
    private RadioGroup data_radio_group;

    private ElectricDataFragment mElectricDataFragment;
    private ElectricDataChartFragment mElectricDataChartFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * The one post every picker writes into; a search press replaces it with a new object, while
     * entries already in mElectricPosts keep pointing at the old one.
     */
    private ElectricPost mElectricPost = new ElectricPost();
    /**
     * Can hold the same post several times, since each radio check and each circuit pick adds
     * mElectricPost again; search reads only entry 0, which sees every later change made before
     * that search.
     */
    private List<ElectricPost> mElectricPosts = new ArrayList<>();
    /**
     * Zero until the 地下照明室 button grid has been added, then 1; nothing in this class sets it back,
     * so repeat picks don't stack more rows.
     */
    private int flag = 0;
    /**
     * Background used for the disabled and display-only search buttons.
     */
    int[] back = {R.drawable.shape_electric_data_btn_bg3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricdata);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.getNavigationIcon() ;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both views start hidden; the data and chart buttons later show one and hide the other as
        // they switch fragments.
        view = this.findViewById(R.id.view1);
        view.setVisibility(View.INVISIBLE);
        view2 = this.findViewById(R.id.view2);
        view2.setVisibility(View.INVISIBLE);
        //获取电表路线信息
        electric_data_route_info = findViewById(R.id.tv_data_route_info);
        tv_data_date_info = findViewById(R.id.tv_data_date_info);
        //路线选择button
        btn_route_choose = this.findViewById(R.id.btn_route_choose);
        btn_show_data = this.findViewById(R.id.btn_show_data);
        btn_show_chart = this.findViewById(R.id.btn_show_chart);
        btn_show_calendar = this.findViewById(R.id.btn_show_calendar);
        btn_search = this.findViewById(R.id.btn_electric_search);
        //定义一个RadioGroup
        data_radio_group = this.findViewById(R.id.data_radio_group);

        btn_rb1 = findViewById(R.id.data_rb1);
        btn_rb2 = findViewById(R.id.data_rb2);
        btn_rb3 = findViewById(R.id.data_rb3);

        //btn_route_choose 绑定一个按钮XML的listener类 ButtonListener
        btn_route_choose.setOnClickListener(new ButtonListener());
        btn_show_data.setOnClickListener(new ButtonListener());
        btn_show_chart.setOnClickListener(new ButtonListener());
        btn_show_calendar.setOnClickListener(new ButtonListener());
        // The route and date text views reuse the listener, so tapping them opens the same popup
        // or dialog as the matching button.
        electric_data_route_info.setOnClickListener(new ButtonListener());
        tv_data_date_info.setOnClickListener(new ButtonListener());
        btn_search.setOnClickListener(new ButtonListener());

        // Only creates the two fragments; nothing is placed in the container until data, chart or
        // a search with a recorded pick is pressed.
        initFragment();
        //为Toolbar设置导航键（左上角显示的箭头）的监听器，实现点击进行响应的操作
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ElectricDataActivity.this.finish();
        }
        });

        // Each check stores the button text as the select type and appends the shared post again,
        // so the list grows by one entry per check.
        data_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (btn_rb1.getId()==checkedId){
                    type = btn_rb1.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this,"获取了"+type,Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);
                }else if (btn_rb2.getId()==checkedId){
                    type = btn_rb2.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this,"获取了"+type,Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);
                }else if (btn_rb3.getId()==checkedId){
                    type = btn_rb3.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this,"获取了"+type,Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);
                }
            }
        });
    }

    /**
     * The chart fragment made here is reused for every chart press, while the data fragment is
     * replaced by a new one carrying arguments on each search that has a recorded pick.
     */
    private void initFragment(){
        mElectricDataFragment = new ElectricDataFragment();
        mElectricDataChartFragment = new ElectricDataChartFragment();
    }

    /**
     * Replaces whatever fragment occupies electric_data_fragment; commit() schedules the change
     * instead of running it at once.
     */
    private void replaceFragment(Fragment fragment){
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.electric_data_fragment,fragment);
        mFragmentTransaction.commit();
    }

    /**
     * Opens the date dialog preset to today; Calendar.MONTH is zero-based, the same convention
     * DatePickerDialog expects, so no shift is needed here.
     */
    private void showCalendar(){
        //DatePickerDialog
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mdialog = new DatePickerDialog(this, Datelistener, year, month, day);
        mdialog.show();
    }

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker reports a zero-based month, so it is shifted for display: month index 2
            // with day 5 becomes the year followed by "/3/5", unpadded. The date lands only on the
            // current post, so it reaches a search only if that post is also in mElectricPosts.
            monthOfYear=monthOfYear+1;
            tv_data_date_info.setText(year+"/"+monthOfYear+"/"+dayOfMonth);
            mElectricPost.setDate(year+"/"+monthOfYear+"/"+dayOfMonth);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear - 1);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
    };

    /**
     * Each call inflates a new layout and builds a new PopupWindow as wide as the width passed in
     * and as tall as its content, replacing mPopupWindow.
     */
    private void showPopBtn(int width, int height) {
        //引入窗口配置文件
        popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_layout, null ,false);

        rootListView = popupLayout.findViewById(R.id.root_listview);
        final RootListViewAdapter adapter = new RootListViewAdapter(this);
        adapter.setItems(roots);
        rootListView.setAdapter(adapter);
        //subListView
        subLayout = popupLayout.findViewById(R.id.sub_popupwindow);
        subListView = popupLayout.findViewById(R.id.sub_listview);
        // Only the building list is visible at first; a building click reveals the cabinet list
        // and a cabinet click reveals the circuit list.
        subLayout.setVisibility(View.INVISIBLE);

        //thirdListView
        thirdLayout = popupLayout.findViewById(R.id.third_popupwindow);
        thirdListView = popupLayout.findViewById(R.id.third_listview);
        thirdLayout.setVisibility(View.INVISIBLE);

        // 创建PopupWindow对象，指定宽度和高度
        mPopupWindow = new PopupWindow(popupLayout, width, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示PopupWindow
        mPopupWindow.showAsDropDown(btn_route_choose, -5, 5);
        mPopupWindow.update();

        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tells the adapter which row was clicked, then asks it to redraw the list.
                adapter.setSelectedPosition(position);
                final String first_place;
                first_place = roots[position];
                adapter.notifyDataSetInvalidated();
                adapter.notifyDataSetChanged();
                selectedPosition = position;

                // The sub list is rebuilt and its click listener replaced on every root click, so
                // only the latest root choice applies. The third list is hidden until a cabinet is
                // picked again, as it is indexed by the sub index.
                final SubListViewAdapter subAdapter = new SubListViewAdapter(ElectricDataActivity.this, sub_items, 0);
                subListView.setAdapter(subAdapter);
                subLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.INVISIBLE);

                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        subAdapter.setSelectedPosition(position);
                        subAdapter.notifyDataSetChanged();
                        final String second_place;
                        // Must run before selectedPosition is overwritten on the next line, since
                        // the label lookup needs the building index.
                        second_place = sub_items[selectedPosition][position];
                        selectedPosition = position;
                        // A new circuit adapter and listener are set on every cabinet click, so
                        // the labels captured by the nested listener always belong to the latest
                        // building and cabinet.
                        final SubListViewAdapter thirdAdapter = new SubListViewAdapter(ElectricDataActivity.this, third_items, 0);
                        thirdListView.setAdapter(thirdAdapter);
                        thirdLayout.setVisibility(View.VISIBLE);

                        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                thirdAdapter.setSelectedPosition(position);
                                thirdAdapter.notifyDataSetChanged();
                                Toast.makeText(ElectricDataActivity.this, third_items[selectedPosition][position], Toast.LENGTH_SHORT).show();
                                //get message and set textView: electric_data_route_info
                                electric_data_route_info.setText(first_place + "-" + second_place + "-" + third_items[selectedPosition][position]);
                                // A completed pick restores the route button's default icon, which
                                // opening the popup had swapped out.
                                btn_route_choose.setBackgroundResource(R.drawable.btn_loop_filter2x);
                                String s = third_items[selectedPosition][position];

                                // Each code is the two-digit position of the pick in its list,
                                // so 图书馆-D4柜-地下照明室 gives "00", "01" and "00".
                                mElectricPost.setOne(String.format("%02d", Arrays.asList(roots).indexOf(first_place)));
                                mElectricPost.setTwo(String.format("%02d", selectedPosition));
                                mElectricPost.setThree(String.format("%02d", position));
                                // Appends the shared post again; picking a route twice before a
                                // search adds two references to the same object, and both show the
                                // latest codes.
                                mElectricPosts.add(mElectricPost);
                                ShowBtn(s);

                                if (position == 7){
                                    Toast.makeText(ElectricDataActivity.this, third_items[selectedPosition][position], Toast.LENGTH_SHORT).show();
                                    electric_data_route_info.setText(first_place + "-" + second_place + "-" + third_items[selectedPosition][position]);
                                    ShowBtn(third_items[selectedPosition][position]);
                                }
                            }

                            private void ShowBtn(String s) {
                                //动态创建button 并设置参数
                                if (s.equals("地下照明室") && (flag == 0)) {
                                    flag = 1;
                                    LinearLayout mLinearLayout = findViewById(R.id.linear);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(10, 3, 10, 3);  //设置linearlayout的边缘

                                    // Rows are packed by a running weight k: text under 4
                                    // characters adds 1, under 8 adds 2, and longer text adds 3; a
                                    // row closes once k reaches 4. With these thirteen names that
                                    // gives five rows of 3, 3, 3, 2 and 2 buttons; for example
                                    // 额定电流 (2) + 线电压 (1) + 相不平衡率 (2) = 5 closes the first row.
                                    int length = SearchItemName.length;
                                    int k = 0;
                                    //创建一维数组，用于存储button
                                    ArrayList<Button> btns = new ArrayList<Button>();
                                    ArrayList<Button> btnfinal = new ArrayList<Button>();
                                    for (int i = 0; i < length; i++) {
                                        final String msg = SearchItemName[i];
                                        //通过java动态来设置按钮的参数
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        //通过调整按钮上字符串长度设置button的大小
                                        int stringsize = msg.length();
                                        if (stringsize < 4) {
                                            lp.weight = 1;
                                            k++;
                                        }
                                        else if (stringsize < 8) {
                                            lp.weight = 2;
                                            k = k + 2;
                                        }
                                        else{
                                            lp.weight = 3;
                                            k = k + 3;
                                        }
                                        // A width of 0 with a weight makes each button take a
                                        // share of the row in proportion to its weight instead of
                                        // its text width.
                                        lp.width = 0;
                                        lp.setMargins(5,15,5,5);

                                        //Button为自定义样式的了
                                        final Button childBtn = (Button) LayoutInflater.from(ElectricDataActivity.this).inflate(R.layout.show_btn, null);
                                        childBtn.setText(msg);
                                        childBtn.setTag(i);
                                        //设置button的属性（如：tag、text、layout参数等等）
                                        childBtn.setLayoutParams(lp);
                                        // These six names get the disabled background and no
                                        // listener; every other name gets the selector style and a
                                        // toggle listener.
                                        if(childBtn.getText().toString().equals("线电压") || childBtn.getText().toString().equals("功率") || childBtn.getText().toString().equals("功率因数") ||
                                               childBtn.getText().toString().equals("频率") || childBtn.getText().toString().equals("正相电能EP+") || childBtn.getText().toString().equals("开关状态")){
                                            childBtn.setBackgroundResource(back[0]);
                                            childBtn.setEnabled(false);
                                        }else{
                                            childBtn.setBackgroundResource(R.drawable.selector_btn_style);
                                            // The flag field here belongs to this one button, so
                                            // each button toggles on its own. Several buttons can
                                            // be activated at once, while the post keeps only the
                                            // text of the last activating click.
                                            childBtn.setOnClickListener(new View.OnClickListener() {
                                                int flag = 1;
                                                @Override
                                                public void onClick(View v) {
                                                    // Only the activating click records the search type.
                                                    // Deactivating a button clears its activated state
                                                    // and the search type if it is still this button's.
                                                    switch (flag){
                                                        case 1:
                                                            Toast.makeText(ElectricDataActivity.this,"OK",Toast.LENGTH_SHORT).show();
                                                            String searchtype = childBtn.getText().toString();
                                                            mElectricPost.setSearchtype(searchtype);
                                                            childBtn.setActivated(true);
                                                            flag = 0;
                                                            break;
                                                        case 0:
                                                            childBtn.setActivated(false);
                                                            if (msg.equals(mElectricPost.getSearchtype())){
                                                                mElectricPost.setSearchtype(null);
                                                            }
                                                            flag = 1;
                                                            break;
                                                    }
                                                }
                                            });
                                        }

                                        //保存button
                                        btns.add(childBtn);

                                        //最终存放button
                                        btnfinal.add(childBtn);

                                        // A row closes when the total reaches 4 or more, so its
                                        // weights can sum to 5; weights are relative shares, so
                                        // the row still fills its width.
                                        if (k >= 4) {
                                            //将所创建的ARRAYLIST数据送到VIEW上显示出来
                                            LinearLayout ll = new LinearLayout(ElectricDataActivity.this);
                                            ll.setOrientation(LinearLayout.HORIZONTAL);
                                            ll.setLayoutParams(layoutParams);
                                            for (Button btnItem : btns) {
                                                ll.addView(btnItem);
                                            }
                                            mLinearLayout.addView(ll);
                                            btns.clear();
                                            k = 0;
                                        }
                                    }
                                    // 剩余的按钮放入最后一行
                                    if (!btns.isEmpty()) {
                                        LinearLayout ll = new LinearLayout(ElectricDataActivity.this);
                                        ll.setOrientation(LinearLayout.HORIZONTAL);
                                        ll.setLayoutParams(layoutParams);
                                        for (Button btnItem : btns) {
                                            ll.addView(btnItem);
                                        }
                                        mLinearLayout.addView(ll);
                                        btns.clear();
                                    }
                                }

                                // Unlike the first grid, this branch has no guard, so each
                                // matching pick appends another set of rows, and its buttons have
                                // no click listener.
                                if (s.equals("Ⅱ段进线变压器") || s.equals("Ⅰ段进线变压器")){
                                    LinearLayout mLinearLayout = findViewById(R.id.linear);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(10,3,10,3);  //设置linearlayout的边缘

                                    int length = SearchItemName2.length;
                                    int k = 0;
                                    //创建一维数组，用于存储button
                                    final ArrayList<Button> btns = new ArrayList<Button>();
                                    // Same packing rule as above: 温度 (1) + 风机状态 (2) + 历史最大温度 (2)
                                    // reaches 5 on the third name, so all three share one row and
                                    // the leftover block adds nothing.
                                    for(int i = 0; i < length; i++){
                                        String msg = SearchItemName2[i];
                                        //通过java动态来设置按钮的参数
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        //通过调整按钮上字符串长度设置button的大小
                                        int stringsize = msg.length();
                                        if (stringsize < 4){
                                            lp.weight = 1;
                                            k++;
                                        }
                                        else if (stringsize < 8){
                                            lp.weight = 2;
                                            k=k+2;
                                        }
                                        else{
                                            lp.weight = 3;
                                            k=k+3;
                                        }
                                        lp.width = 0;
                                        lp.setMargins(5,15,5,5);

                                        //Button为自定义样式的了
                                        Button childBtn = (Button) LayoutInflater.from(ElectricDataActivity.this).inflate(R.layout.show_btn, null);
                                        childBtn.setBackgroundColor(Color.parseColor("#F1F7FE"));
                                        childBtn.setTextColor(Color.parseColor("#303C4B"));
                                        childBtn.setBackgroundResource(back[0]);
                                        childBtn.setText(msg);
                                        childBtn.setTag(msg);
                                        //设置button的属性（如：tag、text、layout参数等等）
                                        childBtn.setLayoutParams(lp);

                                        //保存button
                                        btns.add(childBtn);

                                        if(k>=4){
                                            //将所创建的ARRAYLIST数据送到VIEW上显示出来
                                            LinearLayout ll = new LinearLayout(ElectricDataActivity.this);
                                            ll.setOrientation(LinearLayout.HORIZONTAL);
                                            ll.setLayoutParams(layoutParams);
                                            for(Button btnItem : btns){
                                                ll.addView(btnItem);
                                            }
                                            mLinearLayout.addView(ll);
                                            btns.clear();
                                            k=0;
                                        }
                                    }
                                    // 剩余的按钮放入最后一行
                                    if (!btns.isEmpty()) {
                                        LinearLayout ll = new LinearLayout(ElectricDataActivity.this);
                                        ll.setOrientation(LinearLayout.HORIZONTAL);
                                        ll.setLayoutParams(layoutParams);
                                        for (Button btnItem : btns) {
                                            ll.addView(btnItem);
                                        }
                                        mLinearLayout.addView(ll);
                                        btns.clear();

                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * A new instance is attached to each view, but it keeps no state, so every instance handles
     * clicks by view id in the same way.
     */
    private class ButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Opening the popup swaps the route button to its recover icon; a circuit pick, or
                // the search case falling through to default, sets the icon back.
                case R.id.btn_route_choose:
                    int width = ScreenUtils.getScreenWidth(ElectricDataActivity.this);
                    int height = ScreenUtils.getScreenHeight(ElectricDataActivity.this);
                    showPopBtn(width,height);
                    btn_route_choose.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;
                // Shows the current data fragment; after a search, this is the fragment that holds
                // that query's arguments.
                case R.id.btn_show_data:
                    btn_show_data.setTextColor(Color.parseColor("#58749D"));
                    btn_show_chart.setTextColor(Color.parseColor("#4A4A4A"));
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                    replaceFragment(mElectricDataFragment);
                    break;
                // Switches to the chart fragment built in initFragment, which receives no
                // arguments from a search.
                case R.id.btn_show_chart:
                    btn_show_chart.setTextColor(Color.parseColor("#58749D"));
                    btn_show_data.setTextColor(Color.parseColor("#4A4A4A"));
                    findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    findViewById(R.id.view1).setVisibility(View.INVISIBLE);
                    replaceFragment(mElectricDataChartFragment);
                    break;
                case R.id.btn_show_calendar:
                    showCalendar();
                    break;
                case R.id.tv_data_date_info:
                    showCalendar();
                    break;
                case R.id.tv_data_route_info:
                    int width2 = ScreenUtils.getScreenWidth(ElectricDataActivity.this);
                    int height2 = ScreenUtils.getScreenHeight(ElectricDataActivity.this);
                    showPopBtn(width2,height2);
                    btn_route_choose.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;

                case R.id.btn_electric_search:
                    Bundle bundle = new Bundle();
                    // The current post is swapped out before the list is checked. Anything set
                    // only on the old post, such as a date or search type with no radio check or
                    // route pick since the last search, is therefore dropped even when the list is
                    // empty.
                    mElectricPost = new ElectricPost();
                    if(mElectricPosts.size()>0){
                        // Only entry 0 is read; the entries added since the last search all
                        // reference the same post, so later radio checks and picks are still
                        // visible through it.
                        String one = mElectricPosts.get(0).getOne();
                        String two = mElectricPosts.get(0).getTwo();
                        String three = mElectricPosts.get(0).getThree();
                        String date = mElectricPosts.get(0).getDate();
                        String searchtype = mElectricPosts.get(0).getSearchtype();
                        String selecttype = mElectricPosts.get(0).getSelecttype();
                        // Joins the three two-digit codes into a six-character route key: 同德楼, 联络柜
                        // and 三层照明 give "01" + "03" + "04" = "010304". A code that was never set
                        // is null and is joined as the text "null".
                        String data = one+two+three;
                        // After this clear, the next search does nothing beyond resetting the
                        // route icon until a radio check or route pick adds an entry again.
                        mElectricPosts.clear();

                        bundle.putString("data",data);
                        bundle.putString("date",date);
                        bundle.putString("searchtype",searchtype);
                        bundle.putString("selecttype",selecttype);
                        // A new fragment receives the bundle before it is added, and the field is
                        // replaced so that a later data-button press shows this same query.
                        mElectricDataFragment = new ElectricDataFragment();
                        mElectricDataFragment.setArguments(bundle);

                        // Switches the screen to the data view the same way the data button does,
                        // then falls through to reset the route icon.
                        btn_show_data.setTextColor(Color.parseColor("#58749D"));
                        btn_show_chart.setTextColor(Color.parseColor("#4A4A4A"));
                        findViewById(R.id.view1).setVisibility(View.VISIBLE);
                        findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                        replaceFragment(mElectricDataFragment);
                    }
                    // 继续执行 default，恢复路线按钮背景
                default:
                    btn_route_choose.setBackgroundResource(R.drawable.btn_loop_filter2x);
                    break;
            }
        }
    }
}
