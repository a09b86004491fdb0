/*
 * Lists the signed-in user's own vehicles, fetched page by page from the server and filtered by a
 * search box, by start and end regions chosen in a three-level province/city/district picker, and
 * by car type and car length chosen in bottom popups. The filter state lives in fields:
 * start_address_id, end_address_id, checkedCarType, checkedCarLong and the search text. Each
 * reload path sets li and tag and then calls carsSourceLists, which builds the request from those
 * fields. Tag "1" replaces the list and "2" appends the next page. Region data is downloaded by
 * getCity on a worker thread and flattened by initJsonData into parallel lists. A Handler shows
 * the loading dialog and then the picker, and EventBus events either reload the list or reset
 * every filter.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.CarOneAdapter;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.adapter.TieAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.GetCarTypesBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GetJsonDataUtil;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 我的好车
 *
 */
public class MyCookedCarActivity extends IBaseActivity implements View.OnClickListener {

    private RecyclerView send_address_recy_one, send_address_recy_two,
            send_address_recy_three;
    private RecyclerView car_recyc, recycle_tie;
    private CarOneAdapter carAdapter;
    private SendAddressAdapterTie saa, saatwo, saathree;
    private RelativeLayout rl_car_status, rl_car_type,
            rl_start_address, rl_end_address, rl_car_long;
    private TextView tv_car_status, tv_car_type, tv_search,
            tv_start_address, tv_end_address, tv_car_long;
    private LinearLayout ll_refresh, ll_filter, linear;
    private EditText et_search;
    private RefreshLayout refreshLayout;
    /**
     * The list that carAdapter displays, handed over through setList. A fresh load (tag "1")
     * clears it when a 200 reply arrives, a load-more appends to it, and pull-to-refresh clears it
     * at once before sending the request. isVisi chooses between the list and the empty view by
     * its size.
     */
    private List<CarListBean.DataBean> carBeans = new ArrayList<>();
    private int page = 1;
    private TieAdapter tieAdapter;
    /**
     * str_car and str_car_long hold the name last tapped in the car-type and car-length popups,
     * and the confirm button refuses to close while the matching one is empty. Nothing in this
     * class resets them, so a pick from an earlier opening still passes that check.
     */
    String str_car, str_car_long, str_time, delivery_method;//车辆类型
    private TextView province_text, city_text, district_text;
    /**
     * Either "start" or "end". onClick sets it before posting MSG_LOAD_DATA, and the picker
     * callback reads it to decide which label and which id field to update.
     */
    private String address;
    /**
     * Region filter ids sent as start_city and end_city. The format is "province", "province-city"
     * or "province-city-area", depending on how deep the picked entry goes. An empty value means
     * no filter, and event 16 restores that state.
     */
    private String start_address_id, end_address_id;
    private LinearLayout start_end_linear, province_city_district_linear;
    private TextView please_select_text_one;
    private TextView please_select_text_two;
    private TextView please_select_text_three;
    /**
     * Holds the last parsed reply from getCity. initJsonData reads it to build the picker lists,
     * so it must be set before that method runs.
     */
    private JsonBean cityJsonBean;
    private AlertLoadingDialog dialog;
    /**
     * Non-null once a city fetch has started. Only a failed fetch sets it back to null, and that
     * is what lets a later tap start a new fetch.
     */
    private Thread thread;
    /**
     * Message codes for mHandler. MSG_LOAD_DATA asks for the region picker, and initJsonData posts
     * MSG_LOAD_SUCCESS once the lists are filled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private TranslateAnimation animation;
    private PopupWindow showCarTypePopupwindow;
    /**
     * Province entities, replaced as a whole by initJsonData. Index i here matches index i in
     * options2Items and options3Items.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();//省份信息实体类
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();//城市信息实体
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();//区域信息实体

    /**
     * Display strings for the picker, kept parallel to the entity lists above. The picker returns
     * positions into these lists, and showPickerView uses the same positions to index the entity
     * lists, so each level must be appended in the same order in both sets.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();//省份信息字符串
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();//城市信息字符串
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();//区域信息字符串

    private List<ThreeLevelBean> options1Items = new ArrayList<>();

    /**
     * list_three holds car types (config type "7") and car_long holds car lengths (config type
     * "6"). Positions stored in checkedCarType and checkedCarLong index into these lists, and
     * carsSourceLists maps them to ids.
     */
    private List<NameAndCheckBean> list_three = new ArrayList<>();
    private List<NameAndCheckBean> car_long = new ArrayList<>();
    /**
     * li is the page number sent as "page". Every filter change or refresh resets it to 1, and
     * load-more raises it by one.
     */
    private int li = 1, type;
    /**
     * Paging mode for the next reply. "1" makes a 200 reply replace carBeans and "2" makes it
     * append. onFailure rolls li back only when this is "2".
     */
    private String tag = "1";
    /**
     * Size of the last successful page. Load-more sends a request only when it is at least 10, so
     * any shorter page counts as the end. For example, a reply of 10 rows lets the next pull
     * request page 2, while a reply of 7 only shows the toast.
     */
    private int lastPageSize;
    private List<String> beginlist = new ArrayList<>(Arrays.asList("出发地", "北京", "广州", "深圳", "上海"));
    private List<String> endlist = new ArrayList<>(Arrays.asList("目的地", "郑州", "吉林", "沈阳", "广东"));

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 显示地区的选择器
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so the dialog and picker are handled on
        // the UI thread. MSG_LOAD_DATA either starts the one-time fetch or opens the picker
        // straight away, and MSG_LOAD_SUCCESS closes the dialog after the lists are built.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // 解析数据
                    dialog = new AlertLoadingDialog(MyCookedCarActivity.this);
                    dialog.show("请稍后...");
                    // The thread is created once, and again only after a network failure, so
                    // getCity fills the lists at most once per screen.
                    // initJsonData appends to the option lists, and this guard keeps them from
                    // holding a second copy. Otherwise later taps do not refetch and show the
                    // picker from the lists as they are.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getCity();
                            }
                        });
                        thread.start();

                    } else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };

    /**
     * Builds a new three-level picker on every call, using the display lists. On a selection it
     * maps the three positions back to the entity lists to get names and ids, updates the start or
     * end label and id, and reloads page 1.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each name lookup is guarded so a level with no entries yields an empty string
                // rather than an index error.
                if (options1Items1.size() > 0) {
                    tx = options1Items1.get(options1).getProvinceName();
                }
                String tx2 = "";
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(options2).getName();
                }
                String tx3 = "";
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx3 = options3Items.get(options1).get(options2).get(options3).getName();
                }
                String provice_id = options1Items1.get(options1).getId();
                // Empty when the chosen province has no cities. The id built below then stops at
                // the province level.
                String city_id = options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getId() : "";
                String area_id = "";
                if (options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() != 0) {
                    area_id = options3Items.get(options1).get(options2).get(options3).getId();
                }
                // The label gets the most specific name available. With a district it shows the
                // district, with only a city it shows the city, and with neither it keeps the
                // province. For example, province "P" with city "C" and no district gives tx3
                // empty and tx2 "C", so tx becomes "C".
                if (TextUtils.isEmpty(tx3)) {
                    if (!TextUtils.isEmpty(tx2)) {
                        if (TextUtils.isEmpty(tx)) {
                            tx = "";
                        } else {
                            tx = tx2;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(tx2)) {
                        if (TextUtils.isEmpty(tx)) {
                            tx = "";
                        } else {
                            tx = tx3;
                        }
                    }
                }
                if (address.equals("start")) {
                    tv_start_address.setText(tx);

                    // Worked example with ids 3, 31 and 312: all three present gives "3-31-312",
                    // no area gives "3-31", no city gives "3". This is the string sent as
                    // start_city.
                    if (TextUtils.isEmpty(provice_id)) {
                        start_address_id = "";
                    } else {
                        if (TextUtils.isEmpty(city_id)) {//没有二级目录
                            start_address_id = provice_id;
                        } else {
                            if (TextUtils.isEmpty(area_id)) {//没有三级目录
                                start_address_id = provice_id + "-" + city_id;
                            } else {
                                start_address_id = provice_id + "-" + city_id + "-" + area_id;
                            }

                        }
                    }
                } else if (address.equals("end")) {
                    tv_end_address.setText(tx);
                    // Same id rule as for the start address, written to end_address_id instead.
                    if (TextUtils.isEmpty(provice_id)) {
                        end_address_id = "";
                    } else {
                        if (TextUtils.isEmpty(city_id)) {//没有二级目录
                            end_address_id = provice_id;
                        } else {
                            if (TextUtils.isEmpty(area_id)) {//没有三级目录
                                end_address_id = provice_id + "-" + city_id;
                            } else {
                                end_address_id = provice_id + "-" + city_id + "-" + area_id;
                            }
                        }
                    }
                }

                // Restart at page 1 in replace mode. carsSourceLists builds its request from the
                // id fields, so setting them above is what applies the new region filter.
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker works only on the display lists. Its returned positions line up with the
        // entity lists only because initJsonData fills both sets in step.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses a JSON array one element at a time with Gson. Any exception is logged and ends
     * parsing, so the result holds the elements read before the failure, and is empty if the text
     * is not an array.
     */
    public ArrayList<JsonBean> parseData1(String result) {//分析数据
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The exception
                // that follows is caught below and stops the loop.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private List<String> carTypeList;


    /**
     * Reads the stored coordinates and token, sets up pull-to-refresh and load-more, and sends the
     * first page request using the app-wide location.
     */
    @Override
    protected void initData() {
        String latitude = shared.getString("latitude", "");//当前经纬度
        String longitude = shared.getString("longitude", "");
        String address = shared.getString("address", "");
        initAdapter();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();

        sendIdeaBean.setPage(page);
        sendIdeaBean.setToken(shared.getString("token", ""));
        sendIdeaBean.setId(shared.getString("uid", "-1"));
        sendIdeaBean.setType(2);
        sendIdeaBean.setLatitude(latitude);
        sendIdeaBean.setLongitude(longitude);
        sendIdeaBean.setPlate(et_search.getText().toString().trim());

        // Refresh empties the list at once, so the empty list shows until the reply arrives.
        // finishRefresh(1000) ends the spinner after a delay and does not wait for the reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                li = 1;
                tag = "1";
                carBeans.clear();
                if (carAdapter != null) {
                    carAdapter.notifyDataSetChanged();
                }
                // Coordinates from the last successful geocode in getLatlon are used first. The
                // app-wide location is the fallback when those are empty, for example after event
                // 16 clears them.
                carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr,
                        TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr,
                        et_search.getText().toString().trim(),
                        tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                        tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // A short last page means there is nothing more to fetch, so no request is sent
                // and li stays unchanged.
                if (lastPageSize < 10) {
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // The page number is raised before the request is sent. onFailure lowers it
                    // again for tag "2", so a failed load-more can be retried at the same page.
                    li++;
                    tag = "2";
                    carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr,
                            TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr,
                            et_search.getText().toString().trim(),
                            tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                            tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
                }
            }
        });

        // Initial load. If the app-wide location is empty, carsSourceLists shows the "enable
        // location" toast and sends nothing.
        carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
    }

    /**
     * Routes taps on the filter rows and the search button. The popup and picker paths open their
     * UI first, and their own callbacks reload the list later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car_status://车类型
                getCarType();
                break;
            case R.id.rl_car_type://选车地址，搜索

                // Compares the labels with the placeholder texts the screen starts with, which
                // event 16 also restores. Searching is refused only while all three still show
                // their placeholders.
                if (tv_start_address.getText().toString().trim().equals("出发地")
                        && tv_end_address.getText().toString().trim().equals("车型")
                        && tv_car_status.getText().toString().trim().equals("车长")
                        ) {
                    Toast.makeText(MyCookedCarActivity.this, "请输入筛选项！", Toast.LENGTH_SHORT).show();
                } else {
                    // Geocodes the start label's text. On success the list is reloaded around
                    // those coordinates, which are also kept for later refreshes.
                    getLatlon(tv_start_address.getText().toString().trim());
                }
                break;
            // A plain search resets to page 1 and keeps all current filters, because
            // carsSourceLists reads the search box directly.
            case R.id.tv_search:
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
                break;
            case R.id.rl_start_address:
                // address has to be set before the message is posted, because the picker's
                // selection callback reads it to pick the target label.
                address = "start";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                break;
            case R.id.rl_end_address:
                address = "end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            // Fetches the car length options and then opens the length popup. Control falls
            // through into default, which only breaks.
            case R.id.rl_car_long:
                getCarLong();
            default:
                break;

        }
    }

    //显示popupwindow
    class CarTypeAdapter extends BaseAdapter {
        /**
         * Row count follows carTypeList, so that list has to be assigned before this adapter's
         * list is shown.
         */
        @Override
        public int getCount() {
            return carTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * View-holder reuse: a row layout is inflated only when there is no recycled view, and its
         * TextView is cached in the view's tag so later binds skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarViewHolder carViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCookedCarActivity.this).inflate(R.layout.item_car_type, null);
                carViewHolder = new CarViewHolder();
                carViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(carViewHolder);
            } else {
                carViewHolder = (CarViewHolder) convertView.getTag();
            }
            carViewHolder.tv_name.setText(carTypeList.get(position));
            return convertView;
        }
    }

    /**
     * Caches a row's TextView so a recycled row can be rebound without another lookup.
     */
    class CarViewHolder {
        TextView tv_name;
    }

    /**
     * Builds a 200 by 350 pixel popup listing carTypeList, with its focus and outside-touch
     * settings, and leaves showing it to the caller. The tag parameter shadows the paging field of
     * the same name: "1" writes the pick to the car-status label and "2" writes it to the car-type
     * label.
     */
    public void initmPopupWindowView(final String tag) {

        View customView = getLayoutInflater().inflate(R.layout.show_cartype_popview_item, null, false);

        //示例化一个PopupWindow
        //这里是重点,其中：
        //第一个参数contentView是我们上边创建的布局；
        //第二个是PopupWindow的宽
        //第三个是PopupWindow的高
        showCarTypePopupwindow = new PopupWindow(customView, 200, 350);

        //设置是否允许在外点击使其消失
        //下面这三行代码可以设置点击外部收起popup窗口
        showCarTypePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        showCarTypePopupwindow.setOutsideTouchable(true);
        showCarTypePopupwindow.setFocusable(true);
        ListView list = (ListView) customView.findViewById(R.id.list);

        list.setAdapter(new CarTypeAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tag.equals("1")) {
                    tv_car_status.setText(carTypeList.get(position));
                } else if (tag.equals("2")) {
                    tv_car_type.setText(carTypeList.get(position));
                }
                showCarTypePopupwindow.dismiss();
            }
        });
    }


    /**
     * Binds views and listeners. It also assigns shared, which initData and carsSourceLists read
     * for the stored location and token.
     */
    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy, so the event handler below
        // only fires while this screen is alive.
        EventBus.getDefault().register(this);
        shared = getSharedPreferences("User", MODE_PRIVATE);
        tv_car_status = (TextView) findViewById(R.id.tv_car_status);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        rl_car_status = (RelativeLayout) findViewById(R.id.rl_car_status);
        rl_car_type = (RelativeLayout) findViewById(R.id.rl_car_type);
        et_search = (EditText) findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rl_car_status.setOnClickListener(this);
        rl_car_type.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        rl_start_address = (RelativeLayout) findViewById(R.id.rl_start_address);
        rl_end_address = (RelativeLayout) findViewById(R.id.rl_end_address);
        rl_start_address.setOnClickListener(this);
        rl_end_address.setOnClickListener(this);

        linear = (LinearLayout) findViewById(R.id.view_visibility_linear);

        car_recyc = (RecyclerView) findViewById(R.id.car_recyc);
        ((LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycle_tie = (RecyclerView) findViewById(R.id.recycle_tie);
        province_text = (TextView) findViewById(R.id.province_text);
        city_text = (TextView) findViewById(R.id.city_text);
        district_text = (TextView) findViewById(R.id.district_text);
        province_city_district_linear = (LinearLayout) findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setOnClickListener(this);
        start_end_linear = (LinearLayout) findViewById(R.id.start_end_linear);
        rl_car_long = (RelativeLayout) findViewById(R.id.rl_car_long);
        tv_car_long = (TextView) findViewById(R.id.tv_car_long);
        rl_car_long.setOnClickListener(this);

        // The province/city/district row starts hidden. Region choice goes through the start and
        // end rows and the picker instead.
        province_city_district_linear.setVisibility(View.GONE);

    }

    /**
     * Called after each 200 reply. Shows the list and refresh area when carBeans has rows, and the
     * empty view otherwise.
     */
    private void isVisi() {
        if (carBeans == null) {
            linear.setVisibility(View.VISIBLE);
        } else {
            if (carBeans.size() > 0) {
                car_recyc.setVisibility(View.VISIBLE);
                ll_refresh.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
            } else {
                car_recyc.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads province.json from assets, logs it, and appends the parsed entries to options1Items.
     * Repeated calls append again rather than replacing.
     */
    private void initAssesData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        Log.d("TAG",JsonData);

        List<ThreeLevelBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /*添加省份数据*/
        options1Items.addAll(jsonBean);
    }

    /**
     * The TypeToken keeps the generic List<ThreeLevelBean> element type, which Gson needs to build
     * typed elements rather than maps.
     */
    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        List<ThreeLevelBean> detail = new ArrayList<>();
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        detail = new Gson().fromJson(result, listType);
        return detail;
    }

    /**
     * Callback declared by the base class. This screen does nothing with it.
     */
    @Override
    public void backV(Object o) {

    }

    /**
     * 设置屏幕为半透明
     */
    private void lightoff() {
        // Dims the whole window to 30% opacity while the bottom popup is open. lighton restores
        // full opacity from the popup's dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置屏幕为不透明
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Both are rebuilt on each showPopFormCarTypeBottom call.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Selected positions, stored as strings, into car_long and list_three. Each tap clears the
     * list before adding, so each holds at most one entry. carsSourceLists turns them into
     * comma-joined ids.
     */
    private List<String> checkedCarLong = new ArrayList<String>();
    private List<String> checkedCarType = new ArrayList<String>();

    /**
     * One layout serves both popups. "cartype" shows the type flow layout and "carlong" shows the
     * length flow layout. The confirm button writes the chosen name to the matching label and
     * reloads page 1 with the chosen id.
     */
    public void showPopFormCarTypeBottom(final String type) {
        //设置屏幕为半透明
        lightoff();
        popupView = View.inflate(this, R.layout.take_photo_pop_car, null);
        TextView tv_car_long, tv_title, tv_car_type;
        tv_car_long = (TextView) popupView.findViewById(R.id.tv_car_long);
        tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        tv_car_type = (TextView) popupView.findViewById(R.id.tv_car_type);
        AutoFlowLayout flowLayout = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_car_long);
        AutoFlowLayout flowLayout_three = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_three);

        if (type.equals("cartype")) {
            tv_title.setText("请选择车型");
            tv_car_long.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
            tv_car_type.setVisibility(View.VISIBLE);
            flowLayout_three.setVisibility(View.VISIBLE);
        } else if (type.equals("carlong")) {
            tv_title.setText("请选择车长");
            tv_car_long.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            tv_car_type.setVisibility(View.GONE);
            flowLayout_three.setVisibility(View.GONE);
        }
        //设置宽度和高度
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置消失监听

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                lighton();
            }
        });

        // 设置Outsideable 响应后台键
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Relative to its own size, the view moves from one full height below its final position
        // up to zero offset, which slides the sheet in from the bottom over 200 ms.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);


        Button but = (Button) popupView.findViewById(R.id.but);

        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        //点击关闭，收起弹框
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The adapters read car_long and list_three as they are now. getCarLong and getCarType
        // fill those lists just before calling this method.
        flowLayout.setAdapter(new FlowAdapter(car_long) {
            @Override
            public View getView(int position) {
                View view = View.inflate(MyCookedCarActivity.this, R.layout.auto_text_more_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(car_long.get(position).getName());
                return view;
            }
        });
        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car_long = car_long.get(position).getName();
                // Each tap replaces the recorded position, so only the last choice is sent.
                checkedCarLong.clear();
                checkedCarLong.add("" + position);//这个做判断是否点过此条，查找需要！
            }
        });
        flowLayout_three.setAdapter(new FlowAdapter(list_three) {
            @Override
            public View getView(int position) {
                View view = View.inflate(MyCookedCarActivity.this, R.layout.auto_text_more_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.text);
                textView.setText(list_three.get(position).getName());
                return view;
            }
        });
        flowLayout_three.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car = list_three.get(position).getName();
                // Same single-choice rule as for car length: only the position of the last tap is
                // kept and sent.
                checkedCarType.clear();
                checkedCarType.add("" + position);//这个做判断是否点过此条，查找需要！
            }
        });
        // The confirm button needs a name for the active popup. The car type goes to tv_car_status
        // and the car length to the activity's tv_car_long. The reload then sends the matching ids
        // taken from the checked positions.
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("cartype")) {
                    if (TextUtils.isEmpty(str_car)) {
                        Toast.makeText(MyCookedCarActivity.this, "还有没选择车辆类型", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        tv_car_status.setText(str_car);
                    }
                } else if (type.equals("carlong")) {
                    if (TextUtils.isEmpty(str_car_long)) {
                        Toast.makeText(MyCookedCarActivity.this, "还有没选择车长", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Qualified with the activity because the local variable tv_car_long,
                        // which belongs to the popup, shadows the field of the same name.
                        MyCookedCarActivity.this.tv_car_long.setText(str_car_long);
                    }
                }
                popupWindow.dismiss();
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchored to the bottom centre of main_linear. The slide animation runs on the popup's
        // content view.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 获取车长
     */
    private void getCarLong() {
        // Requests the car length options (config type "6"). A 200 reply rebuilds car_long and
        // opens the popup in length mode, 401 goes to login, any other code shows the server
        // message, and a network failure does nothing.
        SharedPreferences shared = getSharedPreferences("User",
                MODE_PRIVATE);
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        // When no token is stored, the literal text "Null" is sent as the header value.
        headerMap.put("X-token", shared.getString("token", "Null"));

        paramsMap.put("type", "6");
        apiService.okHttpPost("https://www.app-server.example/api/source/get_source_config", paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                GetCarTypesBean carTypesBean = gson.fromJson(response, GetCarTypesBean.class);
                String code = carTypesBean.getCode();
                // The server's 401 code leads to the login screen. This activity finishes first,
                // so going back from login does not return here.
                if (code.equals("401")) {
                    Intent intent = new Intent(MyCookedCarActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                } else if (code.equals("200")) {
                    // Clearing before refilling keeps repeated openings from duplicating entries.
                    // Stored positions in checkedCarLong now refer to this new order.
                    car_long.clear();
                    for (int i = 0; i < carTypesBean.getData().size(); i++) {
                        NameAndCheckBean nameAndCheckBean = new NameAndCheckBean(carTypesBean.getData().get(i).getName(), false, carTypesBean.getData().get(i).getId() + "");
                        car_long.add(nameAndCheckBean);
                    }
                    showPopFormCarTypeBottom("carlong");
                } else {
                    Toast.makeText(MyCookedCarActivity.this, carTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取车型
     */
    private void getCarType() {
        // Same flow as getCarLong but for car types (config type "7"). It fills list_three and
        // opens the popup in "cartype" mode.
        SharedPreferences shared = getSharedPreferences("User",
                MODE_PRIVATE);
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-token", shared.getString("token", "Null"));

        paramsMap.put("type", "7");
        apiService.okHttpPost("https://www.app-server.example/api/source/get_source_config", paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                GetCarTypesBean carTypesBean = gson.fromJson(response, GetCarTypesBean.class);
                String code = carTypesBean.getCode();
                if (code.equals("401")) {
                    Intent intent = new Intent(MyCookedCarActivity.this, LoginActivity.class);
                    finish();
                    startActivity(intent);
                } else if (code.equals("200")) {
                    list_three.clear();
                    for (int i = 0; i < carTypesBean.getData().size(); i++) {
                        NameAndCheckBean nameAndCheckBean = new NameAndCheckBean(carTypesBean.getData().get(i).getName(), false, carTypesBean.getData().get(i).getId() + "");
                        list_three.add(nameAndCheckBean);
                    }
                    showPopFormCarTypeBottom("cartype");
                } else {
                    Toast.makeText(MyCookedCarActivity.this, carTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void carsSourceLists(String latitude, String longitude, String search, String endAddress, String carStatus) {
        // Without both coordinates nothing is sent and only a toast is shown. Every reload path
        // passes either geocoded or app-wide coordinates, and this check is where an empty
        // location stops them.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
        } else {
            Toast.makeText(this, "请先开启定位信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Maps the stored positions to server ids joined by commas. For example, checkedCarType
        // ["2"] with list_three.get(2) having id "15" gives "15,", which is sent as "15". A
        // position beyond the current list size is skipped, so an option list that was reloaded
        // shorter cannot cause an index error.
        String carType = "", carLong = "";
        for (int i = 0; i < checkedCarType.size(); i++) {
            int pos = Integer.parseInt(checkedCarType.get(i));
            if (pos < list_three.size()) {
                carType = carType + list_three.get(pos).getId() + ",";
            }
        }
        for (int i = 0; i < checkedCarLong.size(); i++) {
            int pos = Integer.parseInt(checkedCarLong.get(i));
            if (pos < car_long.size()) {
                carLong = carLong + car_long.get(pos).getId() + ",";
            }
        }

        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            ApiService apiService = ApiService.Instance();
            final HashMap<String, String> paramsMap = new HashMap<>();
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-token", shared.getString("token", "Null"));
            paramsMap.put("page", "" + li);
            paramsMap.put("start_city", TextUtils.isEmpty(start_address_id) ? "" : start_address_id);
            paramsMap.put("end_city", TextUtils.isEmpty(end_address_id) ? "" : end_address_id);
            // The trailing comma is cut off, and an empty string means no filter.
            paramsMap.put("car_length", TextUtils.isEmpty(carLong) ? "" : carLong.substring(0, carLong.length() - 1));
            paramsMap.put("car_model", TextUtils.isEmpty(carType) ? "" : carType.substring(0, carType.length() - 1));
            // The search value always comes from the text box itself, so every reload path uses
            // what the user currently sees there.
            paramsMap.put("search", et_search.getText().toString().trim());
            apiService.okHttpPost("https://www.app-server.example/api/drivers/own_scar", paramsMap, headerMap, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Undoes the page increment from load-more so the same page is asked for again
                    // on the next pull. A fresh load (tag "1") keeps li at 1.
                    if (tag.equals("2") && li > 1) {
                        li--;
                    }
                    Toast.makeText(MyCookedCarActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        CarListBean carListBean = new Gson().fromJson(response, CarListBean.class);
                        if (carListBean.getCode().equals("401")) {
                            finish();
                            startActivity(new Intent(MyCookedCarActivity.this, LoginActivity.class));
                        } else if (carListBean.getCode().equals("200")) {
                            // In replace mode the old rows are dropped only now, when the new data
                            // is in hand, so a failed fresh load (other than refresh) keeps the
                            // previous list visible.
                            if (tag.equals("1")) {
                                carBeans.clear();
                            }
                            // Feeds the load-more check, so a page shorter than 10 rows marks the
                            // end.
                            lastPageSize = carListBean.getData().size();
                            carBeans.addAll(carListBean.getData());
                            // The adapter, layout manager and divider are set up only on the first
                            // successful reply. Later replies reuse them, so dividers are not
                            // added more than once.
                            if (carAdapter == null) {
                                carAdapter = new CarOneAdapter(MyCookedCarActivity.this, "1");
                                carAdapter.setList(carBeans);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(MyCookedCarActivity.this);
                                car_recyc.setLayoutManager(layoutManager);
                                car_recyc.addItemDecoration(new DividerItemDecoration(MyCookedCarActivity.this, DividerItemDecoration.VERTICAL));
                                car_recyc.setAdapter(carAdapter);
                            } else {
                                carAdapter.setList(carBeans);
                                carAdapter.notifyDataSetChanged();
                            }

                            isVisi();
                        } else {
                            // A non-200 reply on page 1 empties the list. For later pages the rows
                            // already shown are kept and only the message appears.
                            if (li == 1) {
                                carBeans.clear();
                                if (carAdapter == null) {
                                    carAdapter = new CarOneAdapter(MyCookedCarActivity.this, "1");
                                    carAdapter.setList(carBeans);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyCookedCarActivity.this);
                                    car_recyc.setLayoutManager(layoutManager);
                                    car_recyc.addItemDecoration(new DividerItemDecoration(MyCookedCarActivity.this, DividerItemDecoration.VERTICAL));
                                    car_recyc.setAdapter(carAdapter);
                                } else {
                                    carAdapter.setList(carBeans);
                                    carAdapter.notifyDataSetChanged();
                                }
                            }
                            Toast.makeText(MyCookedCarActivity.this, carListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Coordinates from the last successful geocode. Refresh, load-more and events 11 to 13 prefer
     * them over the app-wide location, and event 16 clears them.
     */
    private String latitudeStr, longititudeStr;

    /**
     * Events 11, 12 and 13 reload page 1 with the current filters. Event 16 resets every filter,
     * the search box and the labels, then reloads with the app-wide location. Any other type is
     * ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        if (event.getType() == 11 || event.getType() == 12 || event.getType() == 13) {
            li = 1;
            tag = "1";
            carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr,
                    TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr,
                    et_search.getText().toString().trim(),
                    tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                    tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
        } else if (event.getType() == 16) {
            li = 1;
            tag = "1";
            // Clearing the ids, checked positions and geocoded coordinates together means the
            // reload below is unfiltered. The labels go back to the placeholder texts that onClick
            // compares against.
            latitudeStr = "";
            longititudeStr = "";
            start_address_id = "";
            end_address_id = "";
            checkedCarType.clear();
            checkedCarLong.clear();
            et_search.setText("");
            tv_car_status.setText("车长");
            tv_end_address.setText("车型");
            tv_start_address.setText("出发地");
            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
        }

    }

    /**
     * Asynchronous forward geocoding of the start label's text. On a match it stores the first
     * result's coordinates and reloads page 1 around them. With no match it reloads using the
     * app-wide location, or empty coordinates, which carsSourceLists refuses with a toast.
     */
    private void getLatlon(String address) {
        final GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i == 1000) {//返回1000为成功
                    GeocodeAddress geocodeAddress;
                    // Only the first geocode match is used.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        //解析result获取坐标信息
                        geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//纬度
                        double longititude = geocodeAddress.getLatLonPoint().getLongitude();//经度

                        // Stored in fields, not just passed on, so later refreshes and events keep
                        // using this location.
                        latitudeStr = String.valueOf(latitude);
                        longititudeStr = String.valueOf(longititude);
                        String adcode = geocodeAddress.getAdcode();
                        Log.e("地理编码", String.valueOf(geocodeAddress.getAdcode()));
                        Log.e("纬度latitude", String.valueOf(latitude));
                        Log.e("经度longititude", String.valueOf(longititude));
                        li = 1;
                        tag = "1";
                        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longititudeStr)) {
                            carsSourceLists(latitudeStr,
                                    longititudeStr,
                                    et_search.getText().toString().trim(),
                                    tv_end_address.getText().toString().trim(),
                                    tv_car_status.getText().toString().trim());
                        } else {
                            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim());
                        }
                    } else {
                        // No usable match: fall back to the app-wide location when it is known.
                        if (!TextUtils.isEmpty(MyApp.latitude) && !TextUtils.isEmpty(MyApp.longitude)) {
                            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim());
                        } else {
                            carsSourceLists("", "", et_search.getText().toString().trim(), tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim());

                        }
                    }

                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "29");//只有地址信息是城市名称才能进行从地址信息到坐标之间的转换，如果不填则地址解析返回错误。
        // Returns at once. The result arrives later through the listener set above.
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_my_cooked_car;
    }

    /**
     * 获取城市信息
     */
    private void getCity() {
        // Runs on the thread that mHandler started and fetches the full province/city/district
        // tree. A failure clears thread so the next tap tries again. A 200 reply goes to
        // initJsonData, 401 goes to login, and any other code shows the server message.
        SharedPreferences shared = getSharedPreferences("User",
                MODE_PRIVATE);
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-token", shared.getString("token", "Null"));
        apiService.okHttpPost("https://www.app-server.example/api/userinfo/android_get_city", paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Without this reset, every later tap would open a picker over empty lists instead
                // of refetching.
                thread = null;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // Kept in a field because initJsonData reads the parsed tree from here and not
                    // from a parameter.
                    cityJsonBean = gson.fromJson(response, JsonBean.class);//解析后台返回的省市区json数据并存储
                    String code = cityJsonBean.getCode();
                    if (code.equals("401")) {
                        Intent intent = new Intent(MyCookedCarActivity.this, LoginActivity.class);
                        finish();
                        startActivity(intent);
                    } else if (code.equals("200")) {
                        initJsonData();
                    } else {
                        Toast.makeText(MyCookedCarActivity.this, cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化省市区的数据
     */
    private void initJsonData() {
        /**
         * 省份信息
         */
        options1Items1 = cityJsonBean.getData();//数据
        // For each province it appends exactly one entry to each of the five picker lists, so
        // index i stays aligned across them. For example, a province with two cities, where the
        // first has three districts, adds two city names and a nested list of three district names
        // for the first city. A second call appends another full copy.
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份
            JsonBeanOne jsonBeanOne = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBeanOne);
            /**
             * 城市信息
             */
            ArrayList<String> SonListBeanXTitle = new ArrayList<>();//该省的城市名称列表（第二级）
            ArrayList<ArrayList<String>> SonListBeanTitle = new ArrayList<>();//该省各城市的地区名称列表（第三级）
            ArrayList<JsonBean.DataBean.SonListBeanX> SonListBeanXList2 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> SonListBeanList3 = new ArrayList<>();//该省各城市的地区列表（第三级）

            // For each city it collects the district names for display, a city entity for id
            // lookup, and the district entities, all at the same index c.
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> SonListBeanTitle2 = new ArrayList<>();//该城市的所有地区列表
                for (int s = 0; s < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); s++) {//遍历该城市的所有地区
                    SonListBeanTitle2.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(s).getName());
                }
                SonListBeanTitle.add(SonListBeanTitle2);

                //添加城市
                String name = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                String id = cityJsonBean.getData().get(i).getSon_list().get(c).getId();
                SonListBeanXTitle.add(name);
                // A new city object carrying only the name and id, which is all that
                // showPickerView reads at the second level.
                JsonBean.DataBean.SonListBeanX son_list = new JsonBean.DataBean.SonListBeanX();
                son_list.setName(name);
                son_list.setId(id);
                SonListBeanXList2.add(son_list);

                //添加地区
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> SonListBeanXList3 = new ArrayList<>();
                // District entities are copied into a new list so the third level matches the
                // district names collected above position by position.
                SonListBeanXList3.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                SonListBeanList3.add(SonListBeanXList3);
            }
            /**
             * 添加城市数据
             */
            options2Items.add(SonListBeanXList2);//将 该省城市 填充进 第二级的列表
            options3Items.add(SonListBeanList3);
            options2ItemsStr.add(SonListBeanXTitle);//将 该省城市 填充进 第二级的列表
            options3ItemsStr.add(SonListBeanTitle);//将城市 地区填充进第三级的列表
        }
        // Posting to mHandler hands the work back to its thread, which dismisses the dialog and
        // opens the picker now that the lists are filled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Has no body. The list adapter is created on the first successful reply in carsSourceLists.
     */
    private void initAdapter() {
    }

}
