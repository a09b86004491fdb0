/*
 * Shows a paged list of vehicle sources fetched from a server and lets the user narrow it by start
 * and end region, vehicle type, vehicle length and search text. Every list fetch goes through
 * carsSourceLists, which reads shared fields for the page number (li), the load mode (tag), region
 * ids and checked chip positions, posts them with the stored token, and then replaces or appends
 * to carBeans. Region picker data is loaded through a worker thread and a Handler and kept for
 * later opens, while type and length options are fetched on each tap and shown in a bottom popup.
 * Pull-to-refresh, load-more, visibility changes and EventBus events all reset or advance the page
 * state before fetching.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.adapter.CarAdapter;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.adapter.TieAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.GetCarTypesBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.CallBackInterface;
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
 * 车源大厅
 *
 */
public class Fragment_car extends BaseLazyFragment implements View.OnClickListener, CallBackInterface {
    /**
     * The "User" preferences, bound in initView; they supply the token, uid and stored location to
     * initData and the X-token header to carsSourceLists.
     */
    private SharedPreferences shared;
    private TextView tv_car_type, tv_car_status, tv_search, tv_start_address, tv_end_address;
    private RelativeLayout rl_car_type, rl_car_status, rl_start_address, rl_end_address;
    private RecyclerView car_recyc, recycle_tie;
    private CarAdapter carAdapter;
    /**
     * Backing list for the car adapter. A response under tag "1" clears it before adding rows, and
     * one under tag "2" appends. The adapter is handed this same list object on every response.
     */
    private List<CarListBean.DataBean> carBeans = new ArrayList<>();
    /**
     * Items shown by CarTypeAdapter; a tap in initmPopupWindowView copies the tapped entry into
     * tv_car_status or tv_car_type.
     */
    private List<String> carTypeList;
    private LinearLayout linear, start_end_linear;
    private EditText et_search;
    /**
     * Only read into the SendIdeaBean built in initData; list requests send li as their page
     * instead.
     */
    private int page = 1;
    private RefreshLayout refreshLayout;
    private LinearLayout province_city_district_linear;
    private TextView province_text, city_text, district_text;
    private TieAdapter tieAdapter;
    //城市列表
    private JsonBean cityJsonBean;
    /**
     * Id-bearing region data for the picker. Index i is a province, options2Items.get(i) holds its
     * cities and options3Items.get(i).get(j) holds the areas of city j. initJsonData fills all
     * three in one loop, so the picker's three positions index each of them alike.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();

    /**
     * Display-name lists with the same nesting as the three lists above. The picker shows these,
     * and the selection callback reads ids and names from the id-bearing lists at the same
     * positions.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();

    /**
     * Loading dialog, created anew on each MSG_LOAD_DATA. It is dismissed on success, on the
     * failure paths in getCity, or at once when the picker data is already built.
     */
    private AlertLoadingDialog dialog;
    /**
     * Worker that runs getCity. A non-null value means region data is loaded or loading. The
     * failure, 401 and non-200 paths in getCity set it back to null, so the next tap starts a new
     * load.
     */
    private Thread thread;
    /**
     * Message codes for mHandler: the first opens the dialog and starts or skips the load, and the
     * second is posted by initJsonData when the lists are ready.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    //三级联动
    private PopupWindow popupWindow;
    /**
     * Provinces read from the bundled province.json asset. They are loaded on first use by
     * showTopPopWindow or backPosition, and the top popup adapters take their cities and areas
     * from this list.
     */
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    private TextView please_select_text_one, please_select_text_two, please_select_text_three;
    private RecyclerView send_address_recy_one, send_address_recy_two, send_address_recy_three;
    private LinearLayout ll_refresh, ll_filter;
    private RelativeLayout rl_car_long;
    private TextView tv_car_long;
    /**
     * First-level adapter of the top popup. It also serves as the marker that the popup, its views
     * and all three adapters exist, because showTopPopWindow builds them only while it is null.
     */
    private SendAddressAdapterTie saa;
    private SendAddressAdapterTie saatwo;
    private SendAddressAdapterTie saathree;
    /**
     * Name of the most recently tapped length chip and type chip. The confirm button requires the
     * one for the open mode to be non-empty and copies it into the matching label.
     */
    String str_car_long, str_car;
    String delivery_method, str_time;
    /**
     * Small drop-down list popup, rebuilt by every initmPopupWindowView call.
     */
    private PopupWindow showCarTypePopupwindow;

    /**
     * Vehicle type options and vehicle length options from the config endpoint, each cleared and
     * refilled on every fetch. Positions stored in checkedCarType and checkedCarLong index these
     * lists.
     */
    private List<NameAndCheckBean> list_three = new ArrayList<>();
    private List<NameAndCheckBean> car_long = new ArrayList<>();

    /**
     * Page number sent to the list endpoint. It is set to 1 for a fresh search and incremented
     * before a load-more. When a load-more fails it is decremented again, so the next attempt asks
     * for the same page.
     */
    private int li = 1;
    /**
     * Load mode of the request in flight: "1" replaces carBeans with the response, and "2" appends
     * to it and rolls li back on failure. It is a shared field, so a response is handled under
     * whatever mode was set last.
     */
    private String tag = "1";

    /**
     * Which label the region picker fills, "start" or "end", set by onClick before the picker
     * opens. It must be non-null when a picker selection arrives, because the callback calls
     * equals on it.
     */
    private String address;
    private int type;
    /**
     * Region ids sent as start_city and end_city. showPickerView builds them as provinceId,
     * provinceId-cityId or provinceId-cityId-areaId, depending on how deep the chosen region goes,
     * and leaves them empty when there is no province id.
     */
    private String start_address_id, end_address_id;

    private TranslateAnimation animation;
    private View popupView;
    private View view;

    /**
     * Coordinates geocoded from the start-address text by getLatlon. Refresh, load-more and the
     * 11/12/13 events use them when they are non-empty and fall back to MyApp's location
     * otherwise. Event 16 clears them.
     */
    private String longititudeStr, latitudeStr;

    /**
     * Load-more fetches only when the last successful page had at least pageSize rows. For
     * example, a page of 7 rows sets lastPageSize to 7, so the next pull-up only shows the
     * no-more-data toast. The initial 0 blocks load-more until a first page has arrived.
     */
    private int pageSize = 10;// 每页条数
    private int lastPageSize = 0;// 最后一页的条数

    /**
     * Positions of checked chips, kept as decimal strings. Because of that, contains and
     * remove(Object) compare by value; remove with an int would instead drop the entry at that
     * index.
     */
    private List<String> checkedCarLong = new ArrayList<>();
    private List<String> checkedCarType = new ArrayList<>();

    private List<String> beginlist = new ArrayList<>(Arrays.asList(new String[]{"出发地", "北京", "广州", "深圳", "上海"}));
    private List<String> endlist = new ArrayList<>(Arrays.asList(new String[]{"目的地", "郑州", "吉林", "沈阳", "广东"}));


    /**
     * Handler built with the no-argument constructor, so it handles messages on the looper of the
     * thread that constructs the fragment. The worker thread reaches the UI only through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // 开始加载数据
                    dialog = new AlertLoadingDialog(getContext());
                    dialog.show("请稍后...");
                    // The worker thread is created and started once per fragment, and again after a
                    // failed load. Later opens reuse the lists already built and go straight to the picker.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // getCity only posts the request and returns. The parsing and the success
                        // message happen in its response callback.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中获取省市区数据
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        dialog.dismiss();
                        showPickerView();
                    }
                    break;
                // Reached after initJsonData has filled all six picker lists.
                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    showPickerView();
                    break;

            }
        }
    };


    //弹出城市
    private void showPickerView() {// 弹出选择器
        // Builds a fresh three-level picker over the name lists on each call. On a selection it
        // resolves names and ids from the id-bearing lists at the same positions, writes the label
        // and id for the field named by address, and reloads the first page.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province, city;
                // Each level falls back to an empty string when its list is empty, so a province
                // without cities, or a city without areas, still yields a label.
                if (options1Items1.size() > 0) {
                    province = options1Items1.get(options1).getProvinceName();
                } else {
                    province = "";
                }


                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2).getName();
                } else {
                    city = "";
                }


                String area;
                // The area is read only when the province has cities and the chosen city has
                // areas. Otherwise it stays empty.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    area = options3Items.get(options1).get(options2).get(options3).getName();
                } else {
                    area = "";
                }
                String provinceId = options1Items1.get(options1).getId();
                String cityId = options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getId() : "";

                String areaId;
                if (options3Items.get(options1).size() == 0 || options3Items.get(options1).get(options2).size() == 0) {
                    areaId = "";
                } else {
                    areaId = options3Items.get(options1).get(options2).get(options3).getId();
                }


                // The label shows the deepest named level: the area if present, else the city,
                // else the province. When a city is set but the province name is empty, the label
                // becomes empty. Example: province A with city B and no area gives B; adding area
                // C gives C.
                String tx_text = province;
                if (TextUtils.isEmpty(area)) {
                    if (!TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(province)) {
                            tx_text = "";
                        } else {
                            tx_text = city;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(city)) {
                        if (TextUtils.isEmpty(province)) {
                            tx_text = "";
                        } else {
                            tx_text = area;
                        }
                    }

                }


                // address selects the target field. Any other value leaves both labels and ids
                // unchanged, but the reload below still runs.
                if (address.equals("start")) {
                    tv_start_address.setText(tx_text);

                    // The id is joined with dashes down to the deepest level that has an id.
                    // Example: province 5, city 12 and area 40 give "5-12-40"; the same choice
                    // without an area gives "5-12".
                    if (TextUtils.isEmpty(provinceId)) {
                        start_address_id = "";
                    } else {
                        if (TextUtils.isEmpty(cityId)) {
                            start_address_id = provinceId;
                        } else {
                            if (TextUtils.isEmpty(areaId)) {
                                start_address_id = provinceId + "-" + cityId;
                            } else {
                                start_address_id = provinceId + "-" + cityId + "-" + areaId;
                            }
                        }
                    }
                } else if (address.equals("end")) {
                    tv_end_address.setText(tx_text);
                    if (TextUtils.isEmpty(provinceId)) {
                        end_address_id = "";
                    } else {
                        if (TextUtils.isEmpty(cityId)) {
                            end_address_id = provinceId;
                        } else {
                            if (TextUtils.isEmpty(areaId)) {
                                end_address_id = provinceId + "-" + cityId;
                            } else {
                                end_address_id = provinceId + "-" + cityId + "-" + areaId;
                            }
                        }
                    }
                }
                // A new region choice always starts again from page one and replaces the list.
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20)
                .build();
        // The picker shows the name lists. The positions it reports also index the id-bearing
        // lists, because initJsonData appends to both in the same loop.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses a JSON array string into JsonBean items one element at a time with Gson. Any
     * exception is printed and the items parsed so far are returned, so bad input yields a partial
     * or empty list instead of a thrown error.
     */
    public ArrayList<JsonBean> parseData1(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Called at the end of initView, after shared, et_search and refreshLayout are bound. It
     * builds a SendIdeaBean from the stored location, token and uid, then installs the refresh and
     * load-more listeners. Those listeners read the filter state at the moment of each gesture,
     * not at install time.
     */
    private void initData() {
        String latitude = shared.getString("latitude", "");
        String longitude = shared.getString("longitude", "");
        shared.getString("address", "");

        initAdapter();
        SendIdeaBean sendIdeaBean = new SendIdeaBean();
        sendIdeaBean.setPage(page);
        sendIdeaBean.setToken(shared.getString("token", ""));
        sendIdeaBean.setId(shared.getString("uid", "-1"));
        sendIdeaBean.setType(2);
        sendIdeaBean.setLatitude(latitude);
        sendIdeaBean.setLongitude(longitude);
        sendIdeaBean.setPlate(et_search.getText().toString().trim());

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1000) closes the header after a delay, whatever the outcome of the
                // request.
                refreshlayout.finishRefresh(1000);
                li = 1;
                tag = "1";

                // Geocoded coordinates take priority over the device location when both are
                // present.
                String latitude = TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr;
                String longititude = TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr;

                carsSourceLists(latitude, longititude, et_search.getText().toString().trim(),
                        tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                        tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // A short previous page means there is nothing further to load. li is advanced
                // only in the other branch, so a refused pull-up leaves the page state untouched.
                if (lastPageSize < pageSize) {
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    li = li + 1;
                    tag = "2";
                    String latitude = TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr;
                    String longititude = TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr;

                    carsSourceLists(latitude, longititude, et_search.getText().toString().trim(),
                            tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                            tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
                }
            }
        });

    }


    /**
     * Dispatches taps on the filter rows and the search button. Each branch that fetches sets li
     * and tag for a fresh first page before calling carsSourceLists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_type:
                // The row is rejected while all three filter labels still show their placeholder
                // texts. Otherwise it geocodes the start-address text, which only stores
                // coordinates for later fetches.
                if (tv_start_address.getText().toString().trim().equals("出发地")
                        && tv_end_address.getText().toString().trim().equals("车型")
                        && tv_car_status.getText().toString().trim().equals("车长")) {
                    Toast.makeText(getActivity(), "请输入筛选项！", Toast.LENGTH_SHORT).show();
                    return;
                }
                getLatlon(tv_start_address.getText().toString().trim());
                break;
            case R.id.rl_car_status:
                getCarType();
                break;
            // Both address rows go through the Handler so that the picker data can be loaded
            // first. address is set before the message is sent so that the picker callback knows
            // which field to fill.
            case R.id.rl_start_address://起始地址
                address = "start";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.rl_end_address://目的地
                address = "end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.province_city_district_linear:
                showTopPopWindow();
                break;
            case R.id.tv_search:

                // Search reloads page one with MyApp's location rather than any geocoded
                // coordinates.
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");

                break;

            case R.id.rl_car_long:
                getCarLong();
                break;
        }
    }


    /**
     * 选择车型
     *
     * @param view
     * @param tag
     */
    private void showCarTypePopWindow(View view, String tag) {
        // Acts as a toggle: a tap while the drop-down is showing only closes it. Otherwise a new
        // popup is built for tag and anchored 2 pixels below view.
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
            return;
        }
        initmPopupWindowView(tag);
        //显示PopupWindow
        showCarTypePopupwindow.showAsDropDown(view, 0, 2);
    }

    private void showCarStatusPopWindow(View view, String tag) {
        // Same toggle as showCarTypePopWindow and the same popup field, so either method closes a
        // drop-down opened by the other.
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
            return;
        }
        initmPopupWindowView(tag);
        //显示PopupWindow
        showCarTypePopupwindow.showAsDropDown(view, 0, 2);
    }


    /**
     * 选择车型
     *
     * @param id
     */
    public void initmPopupWindowView(final String id) {

        // Inflates the list layout into a 200 by 350 pixel popup. The non-null background,
        // together with outside-touchable and focusable, lets a tap outside the popup or the back
        // key dismiss it.
        View customView = getLayoutInflater().inflate(R.layout.show_cartype_popview_item, null, false);
        // 创建一个PopuWidow对象
        showCarTypePopupwindow = new PopupWindow(customView, 200, 350);

        showCarTypePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        showCarTypePopupwindow.setOutsideTouchable(true);
        showCarTypePopupwindow.setFocusable(true);

        ListView car_type_list_view = customView.findViewById(R.id.list);

        CarTypeAdapter carTypeAdapter = new CarTypeAdapter();
        car_type_list_view.setAdapter(carTypeAdapter);
        car_type_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An id of "1" writes the chosen item into tv_car_status and "2" writes it into
                // tv_car_type. Any other id only dismisses the popup.
                if (id.equals("1")) {
                    tv_car_status.setText(carTypeList.get(i));
                } else if (id.equals("2")) {
                    tv_car_type.setText(carTypeList.get(i));
                }
                showCarTypePopupwindow.dismiss();
            }
        });
    }


    @Override
    protected void initView() {
        // Registers for EventBus events (onDestroy unregisters), binds the views and click
        // listeners, hides the region summary row, and finally calls initData, which needs these
        // views already bound.
        EventBus.getDefault().register(this);
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        tv_car_status = rootView.findViewById(R.id.tv_car_status);
        ll_refresh = rootView.findViewById(R.id.ll_refresh);
        ll_filter = rootView.findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        tv_car_type = rootView.findViewById(R.id.tv_car_type);
        rl_car_status = rootView.findViewById(R.id.rl_car_status);
        rl_car_type = rootView.findViewById(R.id.rl_car_type);
        et_search = rootView.findViewById(R.id.et_search);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        rl_car_status.setOnClickListener(this);
        rl_car_type.setOnClickListener(this);
        tv_search = rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        //起始地址和目的地
        tv_start_address = rootView.findViewById(R.id.tv_start_address);
        tv_end_address = rootView.findViewById(R.id.tv_end_address);
        rl_start_address = rootView.findViewById(R.id.rl_start_address);
        rl_end_address = rootView.findViewById(R.id.rl_end_address);
        rl_start_address.setOnClickListener(this);
        rl_end_address.setOnClickListener(this);

        linear = rootView.findViewById(R.id.view_visibility_linear);
        car_recyc = rootView.findViewById(R.id.car_recyc);
        recycle_tie = rootView.findViewById(R.id.recycle_tie);

        //城市选择view
        province_text = rootView.findViewById(R.id.province_text);
        city_text = rootView.findViewById(R.id.city_text);
        district_text = rootView.findViewById(R.id.district_text);//区
        province_city_district_linear = rootView.findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setOnClickListener(this);
        start_end_linear = rootView.findViewById(R.id.start_end_linear);
        rl_car_long = rootView.findViewById(R.id.rl_car_long);
        tv_car_long = rootView.findViewById(R.id.tv_car_long);
        rl_car_long.setOnClickListener(this);

        // The three-level region row starts hidden. showTopPopWindow anchors its popup to this
        // row.
        province_city_district_linear.setVisibility(View.GONE);

        initData();

    }

    private void isVisi() {
        // Switches between the list with its refresh area and the empty-state layout: a non-empty
        // carBeans shows the list, and an empty one shows linear instead.
        if (carBeans == null) {
            linear.setVisibility(View.VISIBLE);
        } else if (carBeans.size() > 0) {
            car_recyc.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
        } else {
            car_recyc.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加城市数据
     */
    private void initAssesData() {//设置三级联动效果
        // Reads province.json from assets and appends its provinces to options1Items. Callers
        // check that the list is empty first, because a second call would add every province
        // again.
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");//获取json文件数据
        Log.d("TAG", JsonData);
        List<ThreeLevelBean> bean = parseData(JsonData);//用Gson 转成实体
        //添加省数据
        options1Items.addAll(bean);
    }

    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        // A TypeToken is needed so Gson builds a typed List<ThreeLevelBean> from the top-level
        // JSON array instead of untyped maps.
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<ThreeLevelBean> data = gson.fromJson(result, listType);
        return data;
    }


    /**
     * 三级联动弹框
     */
    private void showTopPopWindow() {//自定义弹窗
        // Toggles the three-level popup. If it is showing, the grids are reset to the first level
        // and it closes. The popup, its views and the adapters are built only while saa is null
        // and are reused afterwards. A layout is inflated on every call but used only on that
        // first build.
        View inflate = View.inflate(getActivity(), R.layout.only_recy_layout, null);

        if (popupWindow != null && popupWindow.isShowing()) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            popupWindow.dismiss();
            return;
        }

        // popupWindow is a shared field: showPopFormCarTypeBottom also assigns its own bottom
        // popup to it.
        if (saa == null) {
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            //背景透明
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            //点击弹窗外消失
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            please_select_text_one = inflate.findViewById(R.id.please_select_text_one);
            please_select_text_two = inflate.findViewById(R.id.please_select_text_two);
            please_select_text_three = inflate.findViewById(R.id.please_select_text_three);
            send_address_recy_one = inflate.findViewById(R.id.send_address_recy_one);
            send_address_recy_two = inflate.findViewById(R.id.send_address_recy_two);
            send_address_recy_three = inflate.findViewById(R.id.send_address_recy_three);


            // Each adapter gets this fragment as its CallBackInterface, plus a level of 1, 2 or 3
            // that matches the tag values handled in backPosition.
            saa = new SendAddressAdapterTie(getActivity(), this, 1);
            saatwo = new SendAddressAdapterTie(getActivity(), this, 2);
            saathree = new SendAddressAdapterTie(getActivity(), this, 3);

            // Four-column vertical grids for all three levels.
            send_address_recy_one.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            send_address_recy_two.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
            send_address_recy_three.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));

            send_address_recy_one.setAdapter(saa);
            send_address_recy_two.setAdapter(saatwo);
            send_address_recy_three.setAdapter(saathree);
        }

        if (options1Items.size() == 0) {
            initAssesData();//加载全部数据
        }
        // The first level is reset to the full province list on each open.
        saa.setList(options1Items);
        popupWindow.showAsDropDown(province_city_district_linear, 0, 2);//最后一个参数为y轴偏移量
    }


    /**
     * Dims the whole activity window to 30% alpha while a bottom popup is open. lighton restores
     * full opacity and is called from every dismiss listener set in this class.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
        lp1.alpha = 1f;
        getActivity().getWindow().setAttributes(lp1);
    }

    @Override
    public void backPosition(String position, int position_text, int tag, List<ThreeLevelBean.CityBean> city) {//回调地址
        // Callback from the three region adapters. Level 1 loads the chosen province's cities into
        // the second grid and clears the third. Level 2 loads the chosen city's areas and closes
        // at once when there are none. Level 3 records the area and closes. position is the text
        // shown and position_text the index used for lookup.
        if (tag == 1) {//一级
            // This guard lets a level-1 callback that arrives before the data loaded still find
            // the provinces.
            if (options1Items.size() == 0) {
                initAssesData();//加载全部数据
            }
            saatwo.setListTwo(options1Items.get(position_text).getCity());//得到二级列表
            province_text.setText("" + position);
            city_text.setText("市");
            district_text.setText("");
            saathree.clearThree();

            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.VISIBLE);
            send_address_recy_three.setVisibility(View.GONE);
        }//view显示
        if (tag == 2) {//二级
            saathree.setListThree(city.get(position_text).getArea());//得到三级列表
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.VISIBLE);
            city_text.setText("" + position);
            // A city without areas ends the selection at level 2.
            if (city.get(position_text).getArea().size() == 0) {//县级没有数据直接关闭
                district_text.setText("区");
                popupWindow.dismiss();
            } else {
                district_text.setText("区");
            }
        }//view显示
        if (tag == 3) {//三级，选择后关闭弹窗
            // Resetting to the first grid here makes the next open start again from provinces.
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            district_text.setText("" + position);
            popupWindow.dismiss();
        }
    }


    /**
     * 底部弹出车型或车长选择框
     *
     * @param type "cartype" 选择车型，"carlong" 选择车长
     */
    public void showPopFormCarTypeBottom(String type) {
        // Each open clears the checked positions for its own mode, so a new selection starts empty
        // and matches the list that getCarType or getCarLong just refilled. The other mode's
        // checks are kept and still go into the next request.
        if (type.equals("cartype")) {
            checkedCarType.clear();
        } else if (type.equals("carlong")) {
            checkedCarLong.clear();
        }

        // Dims before showing; the dismiss listener set below restores the brightness.
        lightoff();
        popupView = View.inflate(getActivity(), R.layout.take_photo_pop_car, null);

        TextView tv_car_long = popupView.findViewById(R.id.tv_car_long);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        TextView tv_car_type = popupView.findViewById(R.id.tv_car_type);
        AutoFlowLayout autoflowlayout_car_long = popupView.findViewById(R.id.autoflowlayout_car_long);
        AutoFlowLayout autoflowlayout_three = popupView.findViewById(R.id.autoflowlayout_three);

        // Only the flow layout for the requested mode is visible, although both layouts get
        // adapters below.
        if (type.equals("cartype")) {
            tv_title.setText("请选择车型");
            tv_car_long.setVisibility(View.GONE);
            autoflowlayout_car_long.setVisibility(View.GONE);
            tv_car_type.setVisibility(View.VISIBLE);
            autoflowlayout_three.setVisibility(View.VISIBLE);
        } else if (type.equals("carlong")) {
            tv_title.setText("请选择车长");
            tv_car_long.setVisibility(View.VISIBLE);
            autoflowlayout_car_long.setVisibility(View.VISIBLE);
            tv_car_type.setVisibility(View.GONE);
            autoflowlayout_three.setVisibility(View.GONE);
        }


        //创建并显示popWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new popup is built on each call and replaces the shared popupWindow field.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        //设置pop透明效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置pop获取焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
        popupWindow.setFocusable(true);
        //点击弹窗外消失
        popupWindow.setOutsideTouchable(true);

        //设置Animation
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);

        // Slides the content up from one parent height below its resting place over 200 ms. It is
        // started on popupView after the popup is shown.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);

        Button but = popupView.findViewById(R.id.but);
        ImageView iv_close = popupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        autoflowlayout_car_long.setAdapter(new FlowAdapter(car_long) {
            @Override
            public View getView(int position) {//动态加载view
                View view = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                TextView textView = view.findViewById(R.id.text);
                textView.setText(car_long.get(position).getName());
                return view;
            }
        });
        //自己的点击事件
        autoflowlayout_car_long.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // str_car_long is set on every tap, including a tap that unchecks a chip, so the
                // confirm button only checks that some chip was tapped at least once.
                str_car_long = car_long.get(position).getName();
                // Each tap adds its position, or removes it when it is already in the list.
                if (checkedCarLong.contains(position + "")) {
                    checkedCarLong.remove(position + "");
                } else {
                    checkedCarLong.add(position + "");
                }
            }
        });


        autoflowlayout_three.setAdapter(new FlowAdapter(list_three) {
            @Override
            public View getView(int position) {//动态加载view
                View view = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                TextView textView = view.findViewById(R.id.text);
                textView.setText(list_three.get(position).getName());
                return view;
            }
        });
        //自己的点击事件
        autoflowlayout_three.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car = list_three.get(position).getName();
                if (checkedCarType.contains(position + "")) {
                    checkedCarType.remove(position + "");
                } else {
                    checkedCarType.add(position + "");
                }
            }
        });

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm requires a tapped chip for the current mode, writes the last tapped name
                // into the label, closes the popup and reloads page one. The ids actually sent
                // come from the checked positions, not from this name.
                if (type.equals("cartype")) {
                    if (TextUtils.isEmpty(str_car)) {
                        Toast.makeText(getContext(), "还有没选择车辆类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tv_car_status.setText(str_car);
                } else if (type.equals("carlong")) {
                    if (TextUtils.isEmpty(str_car_long)) {
                        Toast.makeText(getContext(), "还有没选择车长", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Fragment_car.this is required here because the popup's local tv_car_long
                    // shadows the field.
                    Fragment_car.this.tv_car_long.setText(str_car_long);
                }
                popupWindow.dismiss();

                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            //恢复亮度
            lighton();
        }
        // Shown at the bottom centre of the window holding main_linear, with no offset.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupView.startAnimation(animation);
    }


    /**
     * 获取车长
     */
    private void getCarLong() {
        // Posts type 6 to the config endpoint with the stored token as X-token. A 200 response
        // refills car_long with unchecked name and id pairs and opens the popup in length mode. A
        // 401 opens the login screen, other codes show the server message, and a transport failure
        // does nothing.
        SharedPreferences user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<>();
        // The header falls back to the literal text "Null" when no token is stored.
        header.put("X-token", user.getString("token", "Null"));
        params.put("type", "6");
        apiService.okHttpPost("https://www.freight.example/api/source/get_source_config", params, header, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GetCarTypesBean getCarTypesBean = new Gson().fromJson(response, GetCarTypesBean.class);
                String code = getCarTypesBean.getCode();
                if (code.equals("401")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                if (code.equals("200")) {
                    car_long.clear();
                    // The list is cleared before it is refilled, so chip positions from an earlier
                    // fetch no longer point at the same entries.
                    for (int i = 0; i < getCarTypesBean.getData().size(); i++) {
                        NameAndCheckBean nameAndCheckBean = new NameAndCheckBean(getCarTypesBean.getData().get(i).getName(), false, getCarTypesBean.getData().get(i).getId() + "");
                        car_long.add(nameAndCheckBean);
                    }
                    showPopFormCarTypeBottom("carlong");
                } else {
                    Toast.makeText(getContext(), getCarTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 获取车型类型
     */

    private void getCarType() {
        // Same flow as getCarLong but with type 7: a 200 response refills list_three and opens the
        // popup in type mode.
        SharedPreferences user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<>();
        header.put("X-token", user.getString("token", "Null"));
        params.put("type", "7");
        apiService.okHttpPost("https://www.freight.example/api/source/get_source_config", params, header, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GetCarTypesBean getCarTypesBean = new Gson().fromJson(response, GetCarTypesBean.class);
                String code = getCarTypesBean.getCode();
                if (code.equals("401")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                if (code.equals("200")) {
                    list_three.clear();
                    for (int i = 0; i < getCarTypesBean.getData().size(); i++) {
                        NameAndCheckBean nameAndCheckBean = new NameAndCheckBean(getCarTypesBean.getData().get(i).getName(), false, getCarTypesBean.getData().get(i).getId() + "");
                        list_three.add(nameAndCheckBean);
                    }
                    showPopFormCarTypeBottom("cartype");
                } else {
                    Toast.makeText(getContext(), getCarTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 查询车源大厅
     */
    private void carsSourceLists(String latitude, String longititude, String plateNum, String carType, String carChang) {
        // Builds and posts one page request for the vehicle list. It reads li, tag, region ids,
        // checked chip positions and the search text from fields, so callers set li and tag before
        // calling it. Without both coordinates it shows only a toast and sends nothing.
        isFirst = true;

        String s_car_model = "";

        for (int i = 0; i < checkedCarType.size(); i++) {
            // s_car_model collects ids from list_three through the positions in checkedCarType, and
            // it is sent as car_model below. Each position is an index into list_three as it stood
            // when the chip was tapped. getCarType refills list_three, and
            // showPopFormCarTypeBottom clears checkedCarType before the chips are shown, which
            // keeps the two in step.
            s_car_model += (list_three.get(Integer.parseInt(checkedCarType.get(i))).getId() + ",");
        }

        String s_car_length = "";

        for (int i = 0; i < checkedCarLong.size(); i++) {
            // s_car_length collects ids from car_long through checkedCarLong, and it is sent as
            // car_length. car_long and checkedCarLong are kept in step the same way, by getCarLong
            // and the clear in showPopFormCarTypeBottom.
            s_car_length += (car_long.get(Integer.parseInt(checkedCarLong.get(i))).getId() + ",");
        }


        // Both coordinates must be non-empty; otherwise only the location toast appears.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longititude)) {
            ApiService apiService = ApiService.Instance();
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> header = new HashMap<>();
            header.put("X-token", shared.getString("token", "Null"));
            params.put("page", li + "");
            params.put("latitude", latitude);
            params.put("longitude", longititude);
            params.put("start_city", TextUtils.isEmpty(start_address_id) ? "" : start_address_id);
            params.put("end_city", TextUtils.isEmpty(end_address_id) ? "" : end_address_id);
            // The trailing comma is dropped: chip ids 3 and 8 build "3,8," and send "3,8". With no
            // checked chips an empty string is sent.
            params.put("car_length", TextUtils.isEmpty(s_car_length) ? "" : s_car_length.substring(0, s_car_length.length() - 1));
            params.put("car_model", TextUtils.isEmpty(s_car_model) ? "" : s_car_model.substring(0, s_car_model.length() - 1));
            params.put("search", et_search.getText().toString().trim());

            apiService.okHttpPost("https://www.freight.example/api/drivers/nearby_drivers", params, header, new CallBackUtil
                    .CallBackString() {
                @Override
                public void onFailure(Call call,Exception e) {
                    // A failed load-more rolls li back so the next pull-up asks for the same page.
                    // A failed fresh load leaves the shown list as it was.
                    if (tag.equals("2")) {
                        li = li - 1;
                    }
                }

                @Override
                public void onResponse(String response) {
                    CarListBean bean = null;
                    try {
                        bean = new Gson().fromJson(response, CarListBean.class);
                        if (bean.getCode().equals("401")) {//登录信息失效
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        }
                        if (bean.getCode().equals("200")) {//请求成功

                            // The row count of this page sets the load-more cutoff checked in
                            // onLoadMore.
                            lastPageSize = bean.getData().size();

                            if (tag.equals("1")) {
                                carBeans.clear();
                            }
                            carBeans.addAll(bean.getData());
                            // The adapter, layout manager and divider are set up only while
                            // carAdapter is null, so the divider is added once. Later responses
                            // only hand over the list and notify.
                            if (carAdapter == null) {
                                carAdapter = new CarAdapter(getActivity(), "1");
                                carAdapter.setList(carBeans);
                                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                car_recyc.setLayoutManager(manager);
                                car_recyc.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager
                                        .VERTICAL));
                                car_recyc.setAdapter(carAdapter);

                            } else {
                                carAdapter.setList(carBeans);
                                carAdapter.notifyDataSetChanged();
                            }
                            isVisi();
                        } else {//请求失败返回信息

                            // On a non-200 code, a first-page request empties the list and shows
                            // the empty state, while a later page keeps what is shown and rolls li
                            // back.
                            if (li == 1) {
                                carBeans.clear();
                                if (carAdapter == null) {
                                    carAdapter = new CarAdapter(getActivity(), "1");
                                    carAdapter.setList(carBeans);
                                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                    car_recyc.setLayoutManager(manager);
                                    car_recyc.addItemDecoration(new DividerItemDecoration(getActivity(),
                                            LinearLayoutManager.VERTICAL));
                                    car_recyc.setAdapter(carAdapter);
                                } else {
                                    carAdapter.setList(carBeans);
                                    carAdapter.notifyDataSetChanged();
                                }
                                isVisi();
                            }
                            if (tag.equals("2")) {
                                li = li - 1;
                            }

                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        } else {
            Toast.makeText(getActivity(), "请先开启定位信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent constancEvent) {
        // Types 11, 12 and 13 reload page one with the current filters. Type 16 resets the search
        // text, the labels and the geocoded coordinates to their defaults, then reloads with the
        // device location. Region ids and checked chips are not reset by 16, so they still go into
        // that request. Other types are ignored.
        if (constancEvent.getType() == 11 || constancEvent.getType() == 12 || constancEvent.getType() == 13) {
            li = 1;
            tag = "1";
            String latitude = TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr;
            String longititude = TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr;

            carsSourceLists(latitude, longititude, et_search.getText().toString().trim(),
                    tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(),
                    tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
        }
        if (constancEvent.getType() == 16) {
            li = 1;
            tag = "1";
            latitudeStr = "";
            longititudeStr = "";
            et_search.setText("");
            tv_car_status.setText("车长");
            tv_end_address.setText("车型");
            tv_start_address.setText("出发地");
            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 地址名称解析为经纬度
     *
     * @param address
     */
    private void getLatlon(final String address) {
        // Geocodes the given place name asynchronously. On result code 1000 with at least one hit,
        // the first hit's coordinates become latitudeStr and longititudeStr and the page state is
        // set for a fresh first page. No list request is sent from here; the next refresh,
        // load-more or event reload uses the new coordinates.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        //地址名称解析为经纬度
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //解析result获取坐标信息
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used.
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();//获取纬度
                        double longitude = geocodeAddress.getLatLonPoint().getLongitude();//获取经度
                        latitudeStr = "" + latitude;
                        longititudeStr = "" + longitude;
                        String area = geocodeAddress.getAdcode();//获取地理编码

                        Log.e("地理编码", area + "");
                        Log.e("纬度latitude", latitude + "");
                        Log.e("经度longititude", longitude + "");

                        li = 1;
                        tag = "1";
                        if (TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longititudeStr)) {
                        }

                    } else {
                        if (TextUtils.isEmpty(MyApp.latitude) || TextUtils.isEmpty(MyApp.longitude)) {
                        }
                    }
                }
            }
        });

        GeocodeQuery query = new GeocodeQuery(address.trim(), "29");
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    /**
     * 获取城市
     */
    private void getCity() {
        // Runs on the worker thread started by mHandler and posts the city request. The
        // transport-failure, 401 and non-200 paths dismiss the dialog and clear thread so that a
        // later tap retries. A 200 response hands off to initJsonData, which posts
        // MSG_LOAD_SUCCESS.
        SharedPreferences user = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<>();
        header.put("X-token", user.getString("token", "Null"));

        apiService.okHttpPost("https://www.freight.example/api/userinfo/android_get_city", params, header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call,Exception e) {
                dialog.dismiss();
                thread = null;
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    String code = cityJsonBean.getCode();
                    if (code.equals("401")) {
                        dialog.dismiss();
                        thread = null;
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    if (code.equals("200")) {
                        initJsonData();
                    } else {
                        dialog.dismiss();
                        thread = null;
                        Toast.makeText(getContext(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initJsonData() {//解析数据
        // Turns cityJsonBean into the six picker lists with one entry per province, and cities and
        // areas nested in response order. options1Items1 is replaced by the response list, while
        // the other five are appended to. That is why a load starts only while thread is null.
        options1Items1 = cityJsonBean.getData();

        for (int i = 0; i < cityJsonBean.getData().size(); i++) {
            JsonBeanOne jsonBeanOne = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBeanOne);

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）


            ArrayList<JsonBean.DataBean.SonListBeanX> sonlist = new ArrayList<>();//所有城市列表（第二级）
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> q_sonlist = new ArrayList<>();//该省的所有地区列表（第三极）


            //遍历城市
            for (int j = 0; j < cityJsonBean.getData().get(i).getSon_list().size(); j++) {
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> AreaList = new ArrayList<>();//该城市的所有地区列表

                //遍历地区
                for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().size(); c++) {
                    String AreaName = cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().get(c).getName();
                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }


                String CityName = cityJsonBean.getData().get(i).getSon_list().get(j).getName();
                String CityId = cityJsonBean.getData().get(i).getSon_list().get(j).getId();
                CityList.add(CityName);//添加城市


                // City entries are rebuilt with only a name and an id, while area entries keep the
                // objects from the response.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(CityName);
                sonListBeanX.setId(CityId);
                sonlist.add(sonListBeanX);


                AreaList.addAll(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list());
                q_sonlist.add(AreaList);

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            options2Items.add(sonlist);

            options3Items.add(q_sonlist);

            options2ItemsStr.add(CityList);

            /**
             * 添加地区数据
             */
            options3ItemsStr.add(Province_AreaList);
        }
        // Tells mHandler to close the dialog and open the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // This request reloads the first page and replaces the list.
        if (isVisible) {
            li = 1;
            tag = "1";
            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
        }
    }

    private void initAdapter() {
    }

    private void initSpinner() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_car;
    }

    /**
     * Caches the name view of one CarTypeAdapter row; it is stored in the row's tag.
     */
    class CarViewHolder {
        TextView tv_name;
    }

    /**
     * Lists carTypeList for the drop-down. The click listener in initmPopupWindowView reads
     * carTypeList by position instead of going through getItem.
     */
    class CarTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return carTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CarViewHolder carHolder;
            // A row is inflated only when no recycled view is passed in. A recycled row already
            // carries its holder in its tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_type, null);
                carHolder = new CarViewHolder();
                carHolder.tv_name = view.findViewById(R.id.tv_name);
                view.setTag(carHolder);
            } else {
                carHolder = (CarViewHolder) view.getTag();
            }
            carHolder.tv_name.setText(carTypeList.get(position));

            return view;
        }

    }
}
