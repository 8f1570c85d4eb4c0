/*
 * Lets the user build a query from a three-level route popup (building, cabinet, circuit), a date
 * dialog, a radio option and a grid of search-type buttons, then hands it to a table fragment
 * through a Bundle. All of these write fields on one shared ElectricPost. The radio group and the
 * third-level route pick also push that same object onto mElectricPosts. The search button runs
 * only when that list is non-empty: it reads the first entry, clears the list and starts a fresh
 * ElectricPost, so each search uses the choices made since the previous one. The data and chart
 * buttons swap two fragments in one container and move a small indicator strip under the active
 * button.
 */
package zenvifen.com.cn.epo.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * All query state lives in instance fields, so the listeners nested inside showPopBtn and the
 * search case of ButtonListener read and write the same values.
 */
public class ElectricDataActivity extends AppCompatActivity {

    /**
     * Building names for the first popup level. A building's position here becomes the first
     * two-digit route code, and sub_items needs one row for each entry.
     */
    private String[] roots = {"图书馆", "同德楼", "同济楼", "同仁楼", "三期宿舍楼", "学生活动中心", "求是楼", "中室基地", "学院路1#"};
    /**
     * Cabinet names with one row per building, read with the building position that a first-level
     * click leaves in selectedPosition. All nine rows are identical.
     */
    private String[][] sub_items = {
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
            {"Ⅰ进线柜", "D4柜", "D6柜", "联络柜", "D9柜", "Ⅱ进线柜", "变压器"},
    };
    /**
     * Circuit names with one row per cabinet position. The seven rows line up with the seven
     * cabinets in each sub_items row, and they are read with the cabinet position that a
     * second-level click stores in selectedPosition.
     */
    private String[][] third_items = {
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"},
            {"地下照明室", "网络中心空调", "一层照明", "二层照明", "三层照明", "关闭所有照明", "西门桥路灯电源", "网络中心电源"}
    };

    private TextView electric_data_route_info, tv_data_date_info;
    private Button btn_route_choose, btn_show_data, btn_show_chart, btn_show_calendar;
    private Button btn_search;
    /**
     * Replaced on every showPopBtn call, so it refers to the most recently opened popup.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout popupLayout;
    private ListView rootListView, subListView, thirdListView;
    private FrameLayout subLayout, thirdLayout;
    private ElectricDataFragment mElectricDataFragment;
    private ElectricDataChartFragment mElectricDataChartFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Indicator strips under the data and chart buttons. Whenever a fragment is shown, one of them
     * is made visible and the other hidden.
     */
    private View view, view2;
    private RadioGroup data_radio_group;
    private RadioButton btn_rb1, btn_rb2, btn_rb3;

    /**
     * Holds the building position after a first-level click and is then overwritten with the
     * cabinet position after a second-level click. The nested listeners depend on reading it in
     * that order.
     */
    private int selectedPosition;
    /**
     * Accumulator for the current query. Every setter in this class writes to whatever instance
     * this field holds at that moment, and only the search case assigns a new one.
     */
    private ElectricPost mElectricPost = new ElectricPost();
    /**
     * A non-empty list means a radio or route pick has happened since the last search. Every entry
     * is the same object as mElectricPost, so duplicates are expected and only index 0 is ever
     * read.
     */
    private List<ElectricPost> mElectricPosts = new ArrayList<>();
    private String type;
    /**
     * Set to 1 the first time the 地下照明室 button grid is built, so later picks of that circuit do
     * not add a second grid. Nothing in this class sets it back to 0.
     */
    private int flag = 0;

    /**
     * Background for the search-type buttons that are shown disabled or without a click handler.
     */
    int[] back = {R.drawable.shape_electric_data_btn_bg3};
    /**
     * Search types laid out as buttons after 地下照明室 is picked. ShowBtn disables six of these
     * thirteen.
     */
    private static String[] SearchItemName = {"额定电流", "线电压", "相不平衡率", "功率", "功率因数", "频率", "电流", "历史最大电流", "余量设定值",
            "电流余量", "正相电能EP+", "开关状态", "开关输入ID"};
    /**
     * Search types for the transformer circuits. They are laid out the same way but get no click
     * handling.
     */
    private static String[] SearchItemName2 = {"温度", "风机状态", "历史最大温度"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricdata);

        /**
         *  设置toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar showing only its navigation icon.
        getSupportActionBar().setTitle("");
        //返回按钮
        toolbar.getNavigationIcon();
        ActionBar actionBar = getSupportActionBar();
        //可以直接点击左上角的图标结束这个界面
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Both indicator strips start hidden. No fragment is placed in the container until the
        // data button, the chart button or a successful search chooses one.
        view = findViewById(R.id.view1);
        view.setVisibility(View.INVISIBLE);
        view2 = findViewById(R.id.view2);
        view2.setVisibility(View.INVISIBLE);
        electric_data_route_info = findViewById(R.id.tv_data_route_info);
        tv_data_date_info = findViewById(R.id.tv_data_date_info);
        btn_route_choose = findViewById(R.id.btn_route_choose);
        btn_show_data = findViewById(R.id.btn_show_data);
        btn_show_chart = findViewById(R.id.btn_show_chart);
        btn_show_calendar = findViewById(R.id.btn_show_calendar);
        btn_search = findViewById(R.id.btn_electric_search);

        data_radio_group = findViewById(R.id.data_radio_group);
        btn_rb1 = findViewById(R.id.data_rb1);
        btn_rb2 = findViewById(R.id.data_rb2);
        btn_rb3 = findViewById(R.id.data_rb3);


        // Each view gets its own ButtonListener. The listener keeps no state of its own, so
        // separate instances behave like one shared listener.
        btn_route_choose.setOnClickListener(new ButtonListener());
        btn_show_data.setOnClickListener(new ButtonListener());
        btn_show_chart.setOnClickListener(new ButtonListener());
        btn_show_calendar.setOnClickListener(new ButtonListener());
        electric_data_route_info.setOnClickListener(new ButtonListener());
        tv_data_date_info.setOnClickListener(new ButtonListener());
        btn_search.setOnClickListener(new ButtonListener());

        // Only constructs the two fragments; nothing is attached until replaceFragment runs.
        initFragment(); //初始化fragment
        /**
         * 设置返回点击事件
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ElectricDataActivity.this.finish();
            }
        });

        // Every branch stores the checked button's text as the select type on the current
        // ElectricPost and queues that same object. A radio pick alone is therefore enough to let
        // the next search run, even when no route has been chosen.
        data_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (btn_rb1.getId() == checkedId) {
                    //获取到rb1惦记的名字
                    type = btn_rb1.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);

                } else if (btn_rb2.getId() == checkedId) {
                    //获取到rb2惦记的名字
                    type = btn_rb2.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);
                } else if (btn_rb3.getId() == checkedId) {
                    //获取到rb3惦记的名字
                    type = btn_rb3.getText().toString();
                    mElectricPost.setSelecttype(type);
                    Toast.makeText(ElectricDataActivity.this, "获取了" + type, Toast.LENGTH_SHORT).show();
                    mElectricPosts.add(mElectricPost);
                }

            }
        });
    }

    /**
     * The fragments are created once here. The search case later swaps mElectricDataFragment for a
     * new instance carrying arguments, and from then on the data button shows that newer instance.
     */
    private void initFragment() {
        mElectricDataFragment = new ElectricDataFragment();
        mElectricDataChartFragment = new ElectricDataChartFragment();
    }

    /**
     * Replaces whatever sits in the electric_data_fragment container using a fresh transaction
     * each call. commit schedules the change rather than applying it immediately.
     */
    private void replaceFragment(Fragment fragment) {
        //获取管理者
        mFragmentManager = getSupportFragmentManager();
        //获取事务
        mFragmentTransaction = mFragmentManager.beginTransaction();
        //替换
        mFragmentTransaction.replace(R.id.electric_data_fragment, fragment);
        //提交
        mFragmentTransaction.commit();
    }

    //弹出系统时间选择
    private void showCalendar() {
        // Calendar.MONTH is zero-based, which is the convention DatePickerDialog expects, so the
        // values pass through unchanged and the dialog opens on the current day.
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);//当前月份
        int year = c.get(Calendar.YEAR);//当前年份
        int day = c.get(Calendar.DAY_OF_MONTH);//当前日期
        //完成日期的选择
        DatePickerDialog pickerDialog = new DatePickerDialog(this, Datelistener, year, month, day);
        pickerDialog.show();

    }

    //点击按钮监听
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. The date text and the calendar button share one
            // action, and so do the route text and the route button.
            switch (v.getId()) {
                case R.id.btn_show_data:
                    //获取表格资源
                    btn_show_data.setTextColor(Color.parseColor("#58749D"));
                    btn_show_chart.setTextColor(Color.parseColor("#4A4A4A"));

                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                    replaceFragment(mElectricDataFragment);
                    break;
                case R.id.btn_show_chart:
                    //获取图表资源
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
                case R.id.btn_route_choose:
                    // The popup is given the full screen width. The route button switches to its
                    // open-state image until a circuit is picked.
                    showPopBtn(ScreenUtils.getScreenWidth(ElectricDataActivity.this), ScreenUtils.getScreenHeight(ElectricDataActivity.this));
                    btn_route_choose.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;
                case R.id.tv_data_route_info:
                    showPopBtn(ScreenUtils.getScreenWidth(ElectricDataActivity.this), ScreenUtils.getScreenHeight(ElectricDataActivity.this));
                    btn_route_choose.setBackgroundResource(R.drawable.ic_select_recover2x);
                    break;
                case R.id.btn_electric_search:
                    Bundle bundle = new Bundle();
                    // Replacing mElectricPost before reading does not change what is read, because
                    // the list still references the old object; later picks go into the fresh one.
                    // When the list is empty nothing is sent, yet the object is still replaced, so
                    // a date or search type chosen without any radio or route pick is dropped.
                    mElectricPost = new ElectricPost();
                    //mElectreicPosts是一个对象的存储空间
                    if (mElectricPosts.size() > 0) {
                        String one = mElectricPosts.get(0).getOne();
                        String two = mElectricPosts.get(0).getTwo();
                        String three = mElectricPosts.get(0).getThree();
                        String date = mElectricPosts.get(0).getDate();
                        // This local shadows the field of the same name and carries the search
                        // type, not the radio selection.
                        String type = mElectricPosts.get(0).getSearchtype();
                        String seletype = mElectricPosts.get(0).getSelecttype();
                        // Joins the three two-digit route codes. For example, 同德楼-D4柜-一层照明 gives
                        // "01" + "01" + "02" = "010102". If a getter returns null, Java string
                        // concatenation writes it as the text "null".
                        String data = one + two + three;
                        //用于多个对象信息的相加,并且每次清空
                        mElectricPosts.clear();
                        //将数据放入bundle，这个最方便用于实现fragment中参数的传递
                        bundle.putString("data", data);
                        bundle.putString("date", date);
                        bundle.putString("searchtype", type);
                        bundle.putString("selecttype", seletype);
                        //将这个bundle传进fragment,实现数据的传递

                        mElectricDataFragment = new ElectricDataFragment();
                        mElectricDataFragment.setArguments(bundle);
                        btn_show_data.setTextColor(Color.parseColor("#58749D"));
                        btn_show_chart.setTextColor(Color.parseColor("#4A4A4A"));

                        findViewById(R.id.view1).setVisibility(View.VISIBLE);
                        findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                        replaceFragment(mElectricDataFragment);
                    }

                default:
                    btn_route_choose.setBackgroundResource(R.drawable.btn_loop_filter2x);
                    break;
            }
        }
    }

    /**
     * 弹出窗体
     */
    private void showPopBtn(int width, int height) {

        // A fresh popup layout is inflated on each call, so adapters, listeners and the hidden
        // second and third levels start from scratch whenever the route picker opens.
        popupLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_layout, null, false);
        //初始化
        rootListView = popupLayout.findViewById(R.id.root_listview);

        // Only the root list gets its adapter here. The other two lists are filled when a level
        // above them is clicked.
        final RootListViewAdapter adapter = new RootListViewAdapter(this);
        adapter.setItems(roots);
        rootListView.setAdapter(adapter);

        subLayout = popupLayout.findViewById(R.id.sub_popupwindow);
        subListView = popupLayout.findViewById(R.id.sub_listview);
        subLayout.setVisibility(View.INVISIBLE);

        thirdLayout = popupLayout.findViewById(R.id.third_popupwindow);
        thirdListView = popupLayout.findViewById(R.id.third_listview);
        thirdLayout.setVisibility(View.INVISIBLE);
        /**
         * 对左下角内容框和根目录弹出框的适配
         */

        /**
         * true 为弹出窗体可以点击其他的地方完成销毁
         */
        //弹出窗口的width和height
        //先设置背景，再显示弹出窗
        mPopupWindow = new PopupWindow(popupLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);//一个窗

        // An empty BitmapDrawable gives the window a background without drawing anything.
        // PopupWindow relies on a background for outside touches and the back key to dismiss it on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(btn_route_choose, -5, 5); //调整窗体的坐标
        mPopupWindow.update();



        /**
         * 根目录点击监听事件
         */
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the highlighted building, then invalidates and refreshes the root list
                // so the previous highlight is redrawn.
                adapter.setSelectedPosition(position);
                final String first_place = roots[position];
                adapter.notifyDataSetInvalidated();
                adapter.notifyDataSetChanged();
                // Must be set before any second-level click, because that click reads sub_items
                // with this building index.
                selectedPosition = position;
                // Each building click creates a new second-level adapter and listener, replacing
                // those from the previous click.
                final SubListViewAdapter subAdapter = new SubListViewAdapter(ElectricDataActivity.this, sub_items, 0);
                subListView.setAdapter(subAdapter);
                subLayout.setVisibility(View.VISIBLE);
                // The third list is indexed by the cabinet, so it stays hidden until one is picked.
                thirdLayout.setVisibility(View.INVISIBLE);
                /**
                 * 监听事件
                 */
                subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        subAdapter.setSelectedPosition(position);
                        subAdapter.notifyDataSetChanged();
                        // Read before selectedPosition is overwritten, while it still holds the
                        // building index. For example, building 1 and cabinet 1 give
                        // sub_items[1][1] = "D4柜".
                        final String second_place = sub_items[selectedPosition][position];
                        // From here on selectedPosition is the cabinet index, which the third
                        // level uses as its row in third_items. Cabinet positions 0 to 6 match
                        // that array's seven rows.
                        selectedPosition = position;
                        // Each cabinet click creates a new third-level adapter and listener, so
                        // the third level reads the cabinet index stored just above.
                        final SubListViewAdapter thirdAdapter = new SubListViewAdapter(ElectricDataActivity.this, third_items, 0);
                        thirdListView.setAdapter(thirdAdapter);
                        thirdLayout.setVisibility(View.VISIBLE);

                        //监听第三级目录所选中事件
                        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                thirdAdapter.setSelectedPosition(position);
                                thirdAdapter.notifyDataSetChanged();
                                Toast.makeText(ElectricDataActivity.this, third_items[selectedPosition][position], Toast.LENGTH_SHORT).show();
                                // Shows the full route as building-cabinet-circuit, for example
                                // 图书馆-D4柜-地下照明室. The next line restores the route button's
                                // closed-state image.
                                electric_data_route_info.setText(first_place + "-" + second_place + "-" + third_items[selectedPosition][position]);
                                btn_route_choose.setBackgroundResource(R.drawable.btn_loop_filter2x);

                                final String third_place = third_items[selectedPosition][position];

                                // Each code is the two-digit position of the pick in its list:
                                // 图书馆-D4柜-地下照明室 gives "00", "01" and "00".
                                mElectricPost.setOne(String.format("%02d", Arrays.asList(roots).indexOf(first_place)));
                                mElectricPost.setTwo(String.format("%02d", selectedPosition));
                                mElectricPost.setThree(String.format("%02d", position));

                                // Queues the shared object again, so the search button has an
                                // entry to read even without a radio pick.
                                mElectricPosts.add(mElectricPost);
                                // Adds the search-type buttons that belong to the picked circuit,
                                // if that circuit has any.
                                ShowBtn(third_place);
                                if (position == 7) {
                                    Toast.makeText(ElectricDataActivity.this, third_items[selectedPosition][position], Toast.LENGTH_SHORT).show();
                                    electric_data_route_info.setText(first_place + "-" + second_place + "-" + third_items[selectedPosition][position]);
                                    ShowBtn(third_items[selectedPosition][position]);
                                }

                            }

                            /**
                             * 配置第三层级对应的搜索按钮
                             * @param third_place
                             * 传入第三层级的名称
                             */
                            private void ShowBtn(String third_place) {

                                //标志，防止重复显示按钮按钮

                                if (third_place.equals("地下照明室") && flag == 0) {
                                    // This is the activity's flag field, not the per-button one
                                    // further down. Once this grid is built it stays in the layout
                                    // and is not built again.
                                    flag = 1;
                                    // Rows go into the activity's R.id.linear container, outside
                                    // the popup, so they remain after the popup is dismissed.
                                    LinearLayout linear = findViewById(R.id.linear);

                                    // One set of row params, full width and wrap height, is shared
                                    // by every row in this grid.
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
                                            (ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                    param.setMargins(10, 3, 10, 3);
                                    int len = SearchItemName.length;
                                    // lineNum sums the weights placed in the current row. A row is
                                    // closed once the sum reaches 4 or more, so the item that
                                    // crosses the threshold still lands in that row.
                                    int lineNum = 0;

                                    List<Button> btnList = new ArrayList<>();
                                    List<Button> btnList_1 = new ArrayList<>();
                                    for (int i = 0; i < len; i++) {

                                        String text = SearchItemName[i];
                                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams
                                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                        //权重设置，根据字数多少进行了权重的安排
                                        int textLen = text.length();
                                        // Text length picks the weight. With SearchItemName the
                                        // weights come out as 2,1,2 | 1,2,1 | 1,2,2 | 2,2 | 2,2,
                                        // so the thirteen buttons land in five rows of 3, 3, 3, 2
                                        // and 2.
                                        if (textLen < 4) {
                                            param2.weight = 1; //一个切片
                                            lineNum += 1; //一行4个
                                        } else if (textLen < 8) {
                                            param2.weight = 2; //控件占用两个之一
                                            lineNum += 2; //半行2个
                                        } else {
                                            param2.weight = 3; //控件占用四分之三
                                            lineNum += 3;  //一行儿放一个
                                        }
                                        // A width of 0 plus a weight makes the horizontal row
                                        // divide its width by weight. A weight-2 button beside a
                                        // weight-1 button gets about two thirds of the space left
                                        // after margins.
                                        param2.width = 0;
                                        param2.setMargins(5, 15, 5, 5);

                                        // Inflated without a parent, so the layout params set
                                        // below are the ones the row uses.
                                        Button childBtn = (Button) LayoutInflater.from(ElectricDataActivity.this).inflate(R.layout.show_btn, null);
                                        childBtn.setText(text);
                                        // The tag is the index in SearchItemName; the transformer
                                        // grid below tags by text instead.
                                        childBtn.setTag(i);
                                        childBtn.setLayoutParams(param2);

                                        // Six names (线电压, 功率, 功率因数, 频率, 正相电能EP+ and 开关状态) are
                                        // shown greyed and disabled. The other seven toggle the
                                        // search type on the current ElectricPost.
                                        if (!childBtn.getText().toString().equals("线电压") && !childBtn.getText().toString().equals("功率") && !childBtn.getText().toString().equals("功率因数") && !childBtn.getText().toString().equals("频率") && !childBtn.getText().toString().equals("正相电能EP+") && !childBtn.getText().toString().equals("开关状态")) {

                                            childBtn.setBackgroundResource(R.drawable.selector_btn_style);
                                            childBtn.setOnClickListener(new View.OnClickListener() {
                                                // Per-button toggle state that shadows the
                                                // activity's flag. A value of 1 means the next click
                                                // activates the button and 0 means it deactivates
                                                // it.
                                                int flag = 1;

                                                @Override
                                                public void onClick(View v) {
                                                    switch (flag) {
                                                        case 1:
                                                            Toast.makeText(ElectricDataActivity.this, "OK", Toast.LENGTH_SHORT).show();
                                                            String tv = childBtn.getText().toString();
                                                            // The search type is written only on the click that
                                                            // activates a button, and deactivating clears it if
                                                            // it is still this button's. If several buttons are
                                                            // active, the last one activated wins.
                                                            mElectricPost.setSearchtype(tv);
                                                            //按钮与点击的功能
                                                            childBtn.setActivated(true);
                                                            //处于按下的状态
                                                            flag = 0;
                                                            break;
                                                        case 0:
                                                            childBtn.setActivated(false);
                                                            if (text.equals(mElectricPost.getSearchtype())) {
                                                                mElectricPost.setSearchtype(null);
                                                            }
                                                            flag = 1;
                                                            break;
                                                    }
                                                }
                                            });

                                        } else {
                                            childBtn.setBackgroundResource(back[0]);
                                            childBtn.setEnabled(false);
                                        }
                                        // Buttons wait in btnList until the weight sum closes
                                        // their row.
                                        btnList.add(childBtn);
                                        btnList_1.add(childBtn);
                                        if (lineNum >= 4) {
                                            //记得容器的方向改变那么容器的大小也需要改变
                                            LinearLayout item = new LinearLayout(ElectricDataActivity.this);
                                            item.setOrientation(LinearLayout.HORIZONTAL);
                                            item.setLayoutParams(param);
                                            for (Button b : btnList) {
                                                item.addView(b);
                                            }
                                            linear.addView(item);
                                            // Cleared and reset so the next button starts a new
                                            // row.
                                            btnList.clear();
                                            lineNum = 0;
                                        }
                                    }
                                    // Adds a final partial row when the loop ends below the
                                    // threshold. For SearchItemName the last row closes inside the
                                    // loop, so this finds the list empty.
                                    if (!btnList.isEmpty()) {
                                        LinearLayout item = new LinearLayout(ElectricDataActivity.this);
                                        item.setOrientation(LinearLayout.HORIZONTAL);
                                        item.setLayoutParams(param);
                                        for (Button b : btnList) {
                                            item.addView(b);
                                        }
                                        linear.addView(item);
                                        btnList.clear();
                                    }
                                }

                                // Builds a display-only grid for the two transformer circuit names
                                // with the same weight-based row packing. None of its buttons gets
                                // a click listener, so they do not change the search type.
                                if (third_place.equals("Ⅱ段进线变压器") || third_place.equals("Ⅰ段进线变压器")) {

                                    LinearLayout linear = findViewById(R.id.linear);

                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
                                            (ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                    param.setMargins(10, 3, 10, 3);

                                    // SearchItemName2 weights are 1, 2 and 2. The third button
                                    // brings the sum to 5, so all three share one row.
                                    int len = SearchItemName2.length;
                                    int lineNum = 0;

                                    List<Button> btnList = new ArrayList<>();
                                    for (int i = 0; i < len; i++) {
                                        String text = SearchItemName2[i];
                                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams
                                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                        //权重设置，根据字数多少进行了权重的安排
                                        int textLen = text.length();
                                        if (textLen < 4) {
                                            param2.weight = 1; //一个切片
                                            lineNum += 1; //一行4个
                                        } else if (textLen < 8) {
                                            param2.weight = 2; //控件占用两个之一
                                            lineNum += 2; //半行2个
                                        } else {
                                            param2.weight = 3; //控件占用四分之三
                                            lineNum += 3;  //一行儿放一个
                                        }
                                        param2.width = 0;
                                        param2.setMargins(5, 15, 5, 5);


                                        Button childBtn = (Button) LayoutInflater.from(ElectricDataActivity.this).inflate(R.layout.show_btn, null);

                                        childBtn.setBackgroundColor(Color.parseColor("#F1F7FE"));//设置按钮的背景颜色
                                        childBtn.setTextColor(Color.parseColor("#303C4B"));//按钮的字体颜色

                                        childBtn.setBackgroundResource(back[0]);
                                        childBtn.setText(text);
                                        // Tagged with its label rather than an index.
                                        childBtn.setTag(text);
                                        childBtn.setLayoutParams(param2);

                                        btnList.add(childBtn);
                                        if (lineNum >= 4) {
                                            //记得容器的方向改变那么容器的大小也需要改变
                                            LinearLayout item = new LinearLayout(ElectricDataActivity.this);
                                            item.setOrientation(LinearLayout.HORIZONTAL);
                                            item.setLayoutParams(param);
                                            for (Button b : btnList) {
                                                item.addView(b);
                                            }
                                            linear.addView(item);
                                            btnList.clear();
                                            lineNum = 0;
                                        }
                                    }
                                    if (!btnList.isEmpty()) {
                                        LinearLayout item = new LinearLayout(ElectricDataActivity.this);
                                        item.setOrientation(LinearLayout.HORIZONTAL);
                                        item.setLayoutParams(param);
                                        for (Button b : btnList) {
                                            item.addView(b);
                                        }
                                        linear.addView(item);
                                        btnList.clear();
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
     * 根据用户选择的日期设置表格所显示的日期
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            /**
             * month+1是因为月份跟正常月份相差1
             */
            tv_data_date_info.setText(year + "/" + (month + 1) + "/" + day);
            // The date is stored on whichever ElectricPost is current, without zero-padding the
            // month or day, unlike the route codes. Only a radio or route pick queues the object,
            // so picking a date alone does not let the search run.
            mElectricPost.setDate(year + "/" + (month + 1) + "/" + day);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
        }
    };
}
