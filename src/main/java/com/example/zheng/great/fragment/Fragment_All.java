/*
 * Shows a paged, filterable list of freight entries fetched from a server, with pull-to-refresh
 * and load-more. Filter state lives in fields (chosen start and end addresses, geocoded
 * coordinates) and in the texts of the filter labels, and carsSourceLists reads both on every
 * request; li is the page to fetch and tag decides whether a reply replaces the list ("1") or is
 * appended ("2"). Choosing an address runs through mHandler: a tap queues MSG_LOAD_DATA, a worker
 * thread requests the city tree, initJsonData flattens it into picker lists, and MSG_LOAD_SUCCESS
 * opens the picker. EventBus events and the fragment becoming visible also trigger reloads.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.InquiryActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.adapter.TieAdapter;
import com.example.zheng.great.adapter.TieyunAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.ClassappBean;
import com.example.zheng.great.bean.GetCarTypesBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.bean.TieYunBean;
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
 * A lazy fragment whose views are bound in initView. It is its own click listener for the filter
 * bars. It is also the CallBackInterface that the three address grid adapters report taps to
 * through backPosition.
 */
public class Fragment_All extends BaseLazyFragment implements View.OnClickListener, CallBackInterface {
    private View view;
    /**
     * car_recyc holds the entry list and is given its layout manager, divider and adapter once in
     * initAdapter.
     */
    private RecyclerView car_recyc, recycle_tie;
    private TieyunAdapter carAdapter;
    private TieAdapter tieAdapter;
    private SharedPreferences shared;
    /**
     * Entries shown by carAdapter, which initAdapter builds over this list. Page-1 replies clear
     * it and each successful reply appends its data.
     */
    private List<TieYunBean.DataBean> tieBeans = new ArrayList<>();
    private int page = 1;
    private RefreshLayout refreshLayout;

    /**
     * Shared by the top address popup and the bottom chip popup; both showTopPopWindow and
     * showPopFormCarTypeBottom assign it, and the dismiss calls in backPosition and in the chip
     * popup act on whichever was assigned last.
     */
    private PopupWindow popupWindow;
    private TextView province_text, city_text, district_text;
    private RecyclerView send_address_recy_one, send_address_recy_two, send_address_recy_three;
    private RelativeLayout rl_start_address, rl_end_address, rl_car_status, rl_car_type, rl_car_long;
    private SendAddressAdapterTie saa, saatwo, saathree;
    private LinearLayout linear, province_city_district_linear, start_end_linear;
    private PopupWindow showCarTypePopupwindow;
    private EditText et_search;
    private TextView please_select_text_one, please_select_text_two, please_select_text_three, tv_start_address, tv_end_address, tv_search,
            tv_car_status, tv_car_type, tv_car_long;
    /**
     * Three-level area tree parsed from the bundled province.json asset; it feeds the grids of the
     * top address popup, not the server-backed picker.
     */
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    /**
     * Holds the last chip tapped in each bottom-popup group. It is not reset between popups, so a
     * later confirm with no new tap reuses the earlier pick.
     */
    String str_car, str_car_long, str_time;//车型
    String delivery_method;
    private View popupView;
    private TranslateAnimation animation;
    /**
     * 车辆类型类型
     */
    private List<NameAndCheckBean> list_three = new ArrayList<>();
    /**
     * 车辆类型长度
     */
    private List<NameAndCheckBean> car_long = new ArrayList<>();
    /**
     * Page number sent as "page". A fresh search resets it to 1, load-more increments it, and a
     * failed load-more decrements it again. For example, 2 becomes 3 before the request and goes
     * back to 2 on failure.
     */
    private int li = 1;
    /**
     * "1" makes the next reply replace tieBeans and "2" appends it. The failure paths roll back li
     * only when this is "2".
     */
    private String tag = "1";
    /**
     * address is "start" or "end" and is set by the tap that opens the picker; the select listener
     * reads it to decide which pair to fill. start_address and end_address hold the concatenated
     * level names, and the *_id fields hold the hyphen-joined ids.
     */
    private String start_address, end_address, start_address_id, end_address_id, address;
    /**
     * options1Items1, options2Items and options3Items are parallel bean lists filled from the city
     * reply: [p] is a province, [p][c] a city and [p][c][a] an area. The picker indices map back
     * into them to recover names and ids.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>>
            options3Items = new ArrayList<>();
    private List<String> carTypeList;
    private List<String> listData;
    /**
     * These hold the same shape as the bean lists but as display strings for the picker.
     * initJsonData fills them in step with the bean lists so that equal indices refer to the same
     * place.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * These are the message codes handled by mHandler. LOAD_DATA starts or reuses the city load,
     * and LOAD_SUCCESS closes the dialog and opens the picker.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private LinearLayout ll_refresh, ll_filter;
    private JsonBean cityJsonBean;
    private Thread thread;
    /**
     * lastPageSize is the size of the last successful page, and load-more stops once it is below
     * pageSize (10). A 7-row reply means no more pages, while a 10-row reply lets li go from 1 to
     * 2. It starts at 0, so load-more before any successful reply shows the no-more toast.
     */
    private int type, pageSize = 10, lastPageSize = 0;
    private AlertLoadingDialog dialog;
    /**
     * These are coordinates from the last successful geocode in getLatlon. While empty, the
     * reloads fall back to MyApp.latitude and MyApp.longitude, and event 16 clears them.
     */
    private String longititudeStr, latitudeStr;
    private List<String> checkedCarLong = new ArrayList<>();
    private List<String> checkedCarType = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The dialog is created before the branch so that both paths have one to
                    // dismiss. MSG_LOAD_SUCCESS and cityRequestFailed later dismiss this same
                    // instance.
                    dialog = new AlertLoadingDialog(getContext());
                    dialog.show("请稍后...");
                    // The thread field is cleared only when the city request fails. After a
                    // success the request does not run again, and later taps reuse the lists
                    // already built.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker only starts the request. The reply comes back through
                                // getCity's callback, which either builds the lists and posts
                                // MSG_LOAD_SUCCESS or calls cityRequestFailed.
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        dialog.dismiss();
                        //子线程已经创建，直接显示选择对话框
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    dialog.dismiss();
                    // By now initJsonData has filled the parallel lists, so the picker shows the
                    // fresh tree.
                    showPickerView();
                    break;

            }
        }
    };
    private List<String> beginlist = new ArrayList<>(Arrays.asList("出发地", "北京", "广州", "深圳", "上海"));
    private List<String> endlist = new ArrayList<>(Arrays.asList("目的地", "郑州", "吉林", "沈阳", "广东"));

    /**
     * 城市选择器控件
     */
    private void showPickerView() {
        // Builds a new picker on each call over the three string lists. The selected indices are
        // then used on the parallel bean lists to rebuild names and ids.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level name falls back to an empty string when its list has no entries at
                // that index, so a province without cities yields empty city and area names.
                String opt1tx = options1Items1.size() > 0 ?
                        options1Items1.get(options1).getProvinceName() : "";

                String opt2tx;
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    opt2tx = options2Items.get(options1)
                            .get(options2).getName();
                } else {
                    opt2tx = "";
                }

                String opt3tx;
                // The outer size of options2Items is tested before indexing options3Items. This
                // works because initJsonData adds one entry to each list per province, keeping
                // their outer lengths equal.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    opt3tx = options3Items.get(options1).get(options2).get(options3).getName();
                } else {
                    opt3tx = "";
                }
                // The full name joins all levels with no separator; province "A", city "B" and
                // area "C" give "ABC", which is later sent as zadd or xadd.
                String str = opt1tx + opt2tx + opt3tx;
                // A province without cities leaves city_id and area_id empty, like the names above.
                String province_id = options1Items1.get(options1).getId();
                String city_id = options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2).getId() : "";
                String area_id = "";
                if (options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() != 0) {
                    area_id = options3Items.get(options1).get(options2).get(options3).getId();
                }

                // 显示最末一级的名称
                if (TextUtils.isEmpty(opt3tx)) {
                    if (!TextUtils.isEmpty(opt2tx)) {
                        if (!TextUtils.isEmpty(opt1tx)) {
                            opt1tx = opt2tx;
                        } else {
                            opt1tx = "";
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(opt2tx)) {
                        if (!TextUtils.isEmpty(opt1tx)) {
                            opt1tx = opt3tx;
                        } else {
                            opt1tx = "";
                        }
                    }
                }

                // address was set by the tap that queued MSG_LOAD_DATA, so it names the label to
                // update.
                if (address.equals("start")) {
                    tv_start_address.setText(opt1tx);
                    start_address = str;
                    // The id string grows with the depth chosen: "p" for a province only, "p-c"
                    // with a city, and "p-c-a" with an area. For example, province 1 and city 12
                    // with no area give "1-12".
                    if (TextUtils.isEmpty(province_id)) {
                        start_address_id = "";
                    } else if (TextUtils.isEmpty(city_id)) {
                        start_address_id = province_id;
                    } else {
                        if (TextUtils.isEmpty(area_id)) {
                            start_address_id = province_id + "-" + city_id;
                        } else {
                            start_address_id = province_id + "-" + city_id + "-" + area_id;
                        }
                    }
                } else if (address.equals("end")) {
                    tv_end_address.setText(opt1tx);
                    end_address = str;
                    if (TextUtils.isEmpty(province_id)) {
                        end_address_id = "";
                    } else if (TextUtils.isEmpty(city_id)) {
                        end_address_id = province_id;
                    } else {
                        if (TextUtils.isEmpty(area_id)) {
                            end_address_id = province_id + "-" + city_id;
                        } else {
                            end_address_id = province_id + "-" + city_id + "-" + area_id;
                        }
                    }
                }
                // Picking an address restarts from page 1 and reloads. It passes the MyApp
                // coordinates rather than any geocoded ones.
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "",
                        "");
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        //通过后台获取数据时填充
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses each element of a JSON array string into a JsonBean. If parsing fails partway, the
     * exception is printed and the entries parsed before the failing one are returned; a string
     * that is not an array yields an empty list.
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
     * Binds the list adapter and the refresh and load-more listeners. It must run after shared,
     * refreshLayout and the filter labels are bound, which initView does before calling it.
     */
    private void initData() {
        String longitude = shared.getString("longitude", "");
        String latitude = shared.getString("latitude", "");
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

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1000) closes the refresh header after a fixed delay, whatever the
                // request returns.
                refreshlayout.finishRefresh(1000);
                //刷新操作，不加载更多
                li = 1;
                tag = "1";
                // A refresh keeps the current filters and prefers the geocoded coordinates,
                // falling back to MyApp's when they are empty.
                carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr, TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr, et_search.getText().toString().trim(), tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // A short last page means the end was reached, so no request is sent and li stays
                // unchanged.
                if (lastPageSize < pageSize) {
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // li is incremented before the request, and the failure and non-200 paths in
                    // carsSourceLists undo this step.
                    li++;
                    tag = "2";
                    carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr, TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr, et_search.getText().toString().trim(), tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_city_district_linear:
                showTopPopWindow();
                break;
            case R.id.rl_car_long:
                //车辆长度
                classapp("1");
                break;
            case R.id.rl_car_status:
                //车辆类型
                classapp("2");
                break;
            case R.id.rl_start_address:
                address = "start";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.rl_end_address:
                address = "end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.tv_search:
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
                break;
            case R.id.rl_car_type:
                // Needs at least one label changed from its default text. When one has changed,
                // the start label's text is geocoded.
                if (tv_start_address.getText().toString().trim().equals("出发地")
                        && tv_end_address.getText().toString().trim().equals("车型")
                        && tv_car_status.getText().toString().trim().equals("车皮类型")) {
                    Toast.makeText(getActivity(), "请输入筛选项！", Toast.LENGTH_SHORT).show();
                } else {
                    // On success getLatlon stores latitudeStr and longititudeStr, and later
                    // refresh, load-more and event 11–13 reloads send them.
                    getLatlon(tv_start_address.getText().toString().trim());
                }
                break;
        }

    }

    /**
     * 显示车长的PopWindow
     *
     * @param v
     */
    private void showCarTypePopWindow(View v, String tag) {
        // Tapping while the popup is open closes it. Otherwise a new popup is built for this tag
        // and dropped 2px below the anchor.
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
            return;
        } else {
            initmPopupWindowView(tag);
            // 显示窗口
            showCarTypePopupwindow.showAsDropDown(v, 0, 2);
        }

    }

    private void showCarStatusPopWindow(View v, String tag) {
        // This follows the same toggle rule as showCarTypePopWindow and shares the same popup
        // field, so either tap closes a popup opened by the other.
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
            return;
        } else {
            initmPopupWindowView(tag);
            // 显示窗口
            showCarTypePopupwindow.showAsDropDown(v, 0, 2);
        }
    }

    /**
     * 创建PopupWindow
     */
    public void initmPopupWindowView(String tag) {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.show_cartype_popview_item, null,
                false);
        // 创建PopupWindow实例,200,350分别是宽度和高度
        showCarTypePopupwindow = new PopupWindow(customView, 200, 350);

        // 控制popupwindow点击屏幕其他地方消失
        showCarTypePopupwindow.setBackgroundDrawable(new BitmapDrawable());// 设置空的背景
        showCarTypePopupwindow.setOutsideTouchable(true);// 点击外面的控件也可以使得PopUpWindow dimiss
        showCarTypePopupwindow.setFocusable(true);
        // The list reads carTypeList through CarTypeAdapter, so that list must be set before the
        // popup is built.
        ListView lv = (ListView) customView.findViewById(R.id.list);
        lv.setAdapter(new CarTypeAdapter());
        // 设置listView点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Tag "1" writes the choice to tv_car_status and tag "2" to tv_car_type. With any
                // other tag the choice is not written and the popup just closes.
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
     * The adapter is created once; later calls only notify it, so the item decoration and click
     * listener are not added twice.
     */
    private void initAdapter() {
        if (carAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            car_recyc.setLayoutManager(manager);
            car_recyc.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            carAdapter = new TieyunAdapter(R.layout.item_tieyun, tieBeans);
            carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every child click opens InquiryActivity, whatever the position, with no
                    // extras.
                    Intent intent = new Intent(getContext(), InquiryActivity.class);
                    startActivity(intent);
                }
            });
            car_recyc.setAdapter(carAdapter);
        }
        initSpinner();
        carAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        tv_car_status = (TextView) rootView.findViewById(R.id.tv_car_status);
        rl_car_long = (RelativeLayout) rootView.findViewById(R.id.rl_car_long);//车长
        rl_car_long.setOnClickListener(this);
        tv_car_long = (TextView) rootView.findViewById(R.id.tv_car_long);
        ll_refresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);
        ll_filter = (LinearLayout) rootView.findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        tv_car_type = (TextView) rootView.findViewById(R.id.tv_car_type);
        rl_car_status = (RelativeLayout) rootView.findViewById(R.id.rl_car_status);//车辆类型
        rl_car_type = (RelativeLayout) rootView.findViewById(R.id.rl_car_type);
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        rl_car_status.setOnClickListener(this);
        rl_car_type.setOnClickListener(this);
        tv_search = (TextView) rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_start_address = (TextView) rootView.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) rootView.findViewById(R.id.tv_end_address);
        rl_start_address = (RelativeLayout) rootView.findViewById(R.id.rl_start_address);
        rl_end_address = (RelativeLayout) rootView.findViewById(R.id.rl_end_address);
        rl_start_address.setOnClickListener(this);
        rl_end_address.setOnClickListener(this);
        linear = (LinearLayout) rootView.findViewById(R.id.view_visibility_linear);
        car_recyc = (RecyclerView) rootView.findViewById(R.id.car_recyc);
        // Loads the bundled area tree into options1Items before any address popup can read it.
        initAssesData();
        recycle_tie = (RecyclerView) rootView.findViewById(R.id.recycle_tie);
        province_text = (TextView) rootView.findViewById(R.id.province_text);
        city_text = (TextView) rootView.findViewById(R.id.city_text);
        district_text = (TextView) rootView.findViewById(R.id.district_text);
        province_city_district_linear = (LinearLayout) rootView.findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setOnClickListener(this);
        start_end_linear = (LinearLayout) rootView.findViewById(R.id.start_end_linear);
        // The province bar starts hidden; its click leads to showTopPopWindow.
        province_city_district_linear.setVisibility(View.GONE);
        // These texts replace the layout's placeholders; the filter check and the request compare against them.
        tv_car_long.setText("运输类型");
        tv_car_status.setText("车皮类型");
        initData();
    }

    /**
     * Shows the list and refresh area when tieBeans has entries, and the empty-state view
     * otherwise; a null list also shows the empty state.
     */
    private void isVisi() {
        if (tieBeans == null) {
            linear.setVisibility(View.VISIBLE);
        } else {
            if (tieBeans.size() > 0) {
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
     * Appends to options1Items rather than replacing it. For that reason callers only call it when
     * the list is empty, since a second call would duplicate every province.
     */
    private void initAssesData() {
        //  获取 json 串法二:通过 Gson 直接转为 JavaBean
        String city = new GetJsonDataUtil().getJson(getActivity(), "province.json");
        Log.d("TAG", city);
        List<ThreeLevelBean> areaBeans = parseData(city);
        options1Items.addAll(areaBeans);
    }

    /**
     * The TypeToken keeps the element type, which plain List.class would lose to erasure, so Gson
     * builds ThreeLevelBean objects.
     */
    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        List<ThreeLevelBean> areaBeans = new Gson().fromJson(result, listType);
        return areaBeans;
    }

    //弹出省市区选择popwindow
    private void showTopPopWindow() {
        // A view is inflated on each call, but only the one from the first open becomes the
        // popup's content, because the popup and its grids are built only while saa is null.
        final View view = View.inflate(getActivity(), R.layout.only_recy_layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            // The grids are reset to the province level before closing, so the next open starts at
            // provinces.
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            popupWindow.dismiss();
        } else {
            // saa being null marks the first open. The popup, the three grid adapters (levels 1, 2
            // and 3, each reporting to backPosition) and their views are then built once and
            // reused.
            if (saa == null) {
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lighton();
                    }
                });
                // 让popdiwindow点击空白处也可dissmiss
                popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置空的背景
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);//点击外面的控件也可以使得PopUpWindow dimiss
                please_select_text_one = (TextView) view.findViewById(R.id.please_select_text_one);
                please_select_text_two = (TextView) view.findViewById(R.id.please_select_text_two);
                please_select_text_three = (TextView) view.findViewById(R.id.please_select_text_three);
                send_address_recy_one = (RecyclerView) view.findViewById(R.id.send_address_recy_one);
                send_address_recy_two = (RecyclerView) view.findViewById(R.id.send_address_recy_two);
                send_address_recy_three = (RecyclerView) view.findViewById(R.id.send_address_recy_three);
                saa = new SendAddressAdapterTie(getActivity(), this, 1);
                saatwo = new SendAddressAdapterTie(getActivity(), this, 2);
                saathree = new SendAddressAdapterTie(getActivity(), this, 3);
                // Each level is laid out as a vertical grid of 4 columns.
                send_address_recy_one.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
                send_address_recy_two.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
                send_address_recy_three.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
                send_address_recy_one.setAdapter(saa);
                send_address_recy_two.setAdapter(saatwo);
                send_address_recy_three.setAdapter(saathree);
            }
            // The tree is reloaded from the asset only when the list is empty, so the province
            // grid always has data.
            if (options1Items.size() == 0) {
                initAssesData();
            }
            saa.setList(options1Items);
            popupWindow.showAsDropDown(province_city_district_linear, 0, 2);
        }
    }

    /**
     * Dims the whole activity window to alpha 0.3 while a bottom popup is open. The popups'
     * dismiss listeners call lighton to restore full alpha.
     */
    private void lightoff() {//pop弹出时背景压暗
        WindowManager.LayoutParams lps = getActivity().getWindow().getAttributes();
        lps.alpha = 0.3f;//有效取值：0.0~1.0
        getActivity().getWindow().setAttributes(lps);//不用刷新界面
    }

    private void lighton() {//pop消失时恢复亮度
        WindowManager.LayoutParams lps = getActivity().getWindow().getAttributes();
        lps.alpha = 1f;
        getActivity().getWindow().setAttributes(lps);
    }

    @Override
    public void backPosition(String string, int tag, int type, List<ThreeLevelBean.CityBean> threeLevelBeans) {
        if (type == 1) {
            if (options1Items.size() == 0) {
                initAssesData();
            }
            // tag is used as an index into options1Items, the list given to saa in
            // showTopPopWindow. The tree is reloaded first in case it was emptied.
            saatwo.setListTwo(options1Items.get(tag).getCity());
            province_text.setText("" + string);
            city_text.setText("市");
            district_text.setText("");
            // Areas from an earlier city are cleared so the area grid cannot show stale entries.
            saathree.clearThree();
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.VISIBLE);
            send_address_recy_three.setVisibility(View.GONE);
        }
        if (type == 2) {
            saathree.setListThree(threeLevelBeans.get(tag).getArea());
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.VISIBLE);
            city_text.setText("" + string);
            // A city with no areas closes the popup at once, because there is no third level to
            // show.
            if (threeLevelBeans.get(tag).getArea().size() == 0) {
                district_text.setText("区");
                popupWindow.dismiss();
            } else {
                district_text.setText("区");
            }

        }
        // After an area is chosen the grids go back to the province level for the next open, and
        // then the popup closes.
        if (type == 3) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            district_text.setText("" + string);
            popupWindow.dismiss();
        }
    }

    /**
     * Builds a new bottom popup on each call. "cartype" shows the car-skin group over list_three
     * and "carlong" the transport group over car_long; both groups are bound but only one is
     * visible. Confirm only writes the chosen name into the label, and the next list request reads
     * that label as its filter.
     */
    public void showPopFormCarTypeBottom(String type1) {
        final String type = type1;
        // The window is dimmed before showing, and the dismiss listener below restores it however
        // the popup closes.
        lightoff();
        popupView = View.inflate(getActivity(), R.layout.take_photo_pop_car, null);
        TextView tv_car_long = popupView.findViewById(R.id.tv_car_long);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        TextView tv_car_type = popupView.findViewById(R.id.tv_car_type);
        AutoFlowLayout autoflowlayout = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_car_long);
        AutoFlowLayout autoflowlayout_three = (AutoFlowLayout) popupView.findViewById(R.id.autoflowlayout_three);
        if (type.equals("cartype")) {
            tv_title.setText("请选择车皮类型");
            tv_car_long.setVisibility(View.GONE);
            autoflowlayout.setVisibility(View.GONE);
            tv_car_type.setVisibility(View.VISIBLE);
            autoflowlayout_three.setVisibility(View.VISIBLE);
        } else if (type.equals("carlong")) {
            tv_title.setText("请选择运输类型");
            tv_car_long.setVisibility(View.VISIBLE);
            autoflowlayout.setVisibility(View.VISIBLE);
            tv_car_type.setVisibility(View.GONE);
            autoflowlayout_three.setVisibility(View.GONE);
        }
        // The shared popupWindow field is reassigned here, so later dismiss calls anywhere in the
        // fragment target this bottom popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // 让popdiwindow点击空白处也可dissmiss
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置空的背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//点击外面的控件也可以使得PopUpWindow dimiss
        //自下而上弹出的动画
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        Button confirm = (Button) popupView.findViewById(R.id.but);

        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The adapters read car_long and list_three when rows are built, so classapp fills both
        // lists before this method is called.
        autoflowlayout.setAdapter(new FlowAdapter(car_long) {
            @Override
            public View getView(int position) {
                final View item = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                ((TextView) item.findViewById(R.id.text)).setText(car_long.get(position).getName());
                return item;
            }
        });
        //建立监听接口
        autoflowlayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A tap only records the name. Nothing changes on screen until confirm writes it
                // to the label.
                str_car_long = car_long.get(position).getName();
            }
        });
        autoflowlayout_three.setAdapter(new FlowAdapter(list_three) {
            @Override
            public View getView(int position) {
                final View item = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                ((TextView) item.findViewById(R.id.text)).setText(list_three.get(position).getName());
                return item;
            }
        });
        //建立监听接口
        autoflowlayout_three.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car = list_three.get(position).getName();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("cartype")) {
                    // Confirm is refused with a toast while no chip of the visible group has been
                    // picked, and the popup stays open.
                    if (TextUtils.isEmpty(str_car)) {
                        Toast.makeText(getContext(), "还有没选择车皮类型", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        tv_car_status.setText(str_car);
                    }
                } else if (type.equals("carlong")) {
                    if (TextUtils.isEmpty(str_car_long)) {
                        Toast.makeText(getContext(), "还有没选择运输类型", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The qualified name is needed because the local tv_car_long (the popup's
                        // own label) shadows the field.
                        Fragment_All.this.tv_car_long.setText(str_car_long);
                    }
                }
                popupWindow.dismiss();
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        //在底部显示
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The slide-up animation starts on the popup's content after it is shown.
        popupView.startAnimation(animation);
    }

    /**
     * //车辆长度
     */

    private void getCarLong() {
        // Posts type "6" to the source-config endpoint, with the stored token as X-token ("Null"
        // when none is stored). On 200 it fills car_long with name and id beans and opens the
        // transport popup. On 401 it opens login, on other codes it toasts the message, and on
        // failure it does nothing.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Activity.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        String url = "https://www.freight.example/api/source/get_source_config";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        map.put("type", "6");
        apiService.okHttpPost(url, map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                GetCarTypesBean getCarTypesBean = gson.fromJson(response, GetCarTypesBean.class);
                String code = getCarTypesBean.getCode();
                if (code.equals("401")) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else if (code.equals("200")) {
                    car_long.clear();
                    for (int i = 0; i < getCarTypesBean.getData().size(); i++) {
                        // Each server item becomes an unchecked chip, with its id turned into a
                        // String.
                        NameAndCheckBean name = new NameAndCheckBean(getCarTypesBean.getData().get(i).getName(), false, getCarTypesBean.getData().get(i).getId() + "");
                        car_long.add(name);
                    }
                    showPopFormCarTypeBottom("carlong");
                } else {
                    Toast.makeText(getContext(), getCarTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 车辆类型
     */

    private void getCarType() {
        // Works like getCarLong, but posts type "7" and fills list_three, then opens the car-skin
        // popup.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Activity.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        String url = "https://www.freight.example/api/source/get_source_config";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        map.put("type", "7");
        apiService.okHttpPost(url, map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                GetCarTypesBean getCarTypesBean = gson.fromJson(response, GetCarTypesBean.class);
                String code = getCarTypesBean.getCode();
                if (code.equals("401")) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else if (code.equals("200")) {
                    list_three.clear();
                    for (int i = 0; i < getCarTypesBean.getData().size(); i++) {
                        NameAndCheckBean name = new NameAndCheckBean(getCarTypesBean.getData().get(i).getName(), false, getCarTypesBean.getData().get(i).getId() + "");
                        list_three.add(name);
                    }
                    showPopFormCarTypeBottom("cartype");

                } else {
                    Toast.makeText(getContext(), getCarTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 车辆列表
     *
     * @param latitude
     * @param longititude
     * @param title
     * @param carType
     * @param carLong
     */
    private void carsSourceLists(String latitude, String longititude, final String title, String carType, String carLong) {
        isFirst = true;
        // Both coordinates must be non-empty. Otherwise only a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longititude)) {
            Toast.makeText(getActivity(), "请先开启定位信息", Toast.LENGTH_SHORT).show();
            return;
        }
        String strCarLong = "";
        String strCarType = "";
        for (int i = 0; i < checkedCarType.size(); i++) {
            strCarType = strCarType + list_three.get(Integer.parseInt(checkedCarType.get(i))).getId() + ",";

        }
        for (int i = 0; i < checkedCarLong.size(); i++) {
            strCarLong = strCarLong + car_long.get(Integer.parseInt(checkedCarLong.get(i))).getId() + ",";
        }

        ApiService apiService = ApiService.Instance();
        String url = "https://www.freight.example/api/Bankcard/tieyunlist";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", shared.getString("token", "Null"));
        // The page comes from li, which callers set before calling: 1 for a fresh search, or the
        // incremented value for load-more.
        map.put("page", "" + li);
        map.put("title", et_search.getText().toString().trim());
        // zadd and xadd carry the concatenated level names from the picker, not the ids, and are
        // empty when no address was chosen.
        map.put("zadd", TextUtils.isEmpty(start_address) ? "" : start_address);
        map.put("xadd", TextUtils.isEmpty(end_address) ? "" : end_address);
        // The chosen chips, read from their labels; a label still showing its title is no filter.
        map.put("t_type", tv_car_long.getText().toString().equals("运输类型") ? "" : tv_car_long.getText().toString());
        map.put("car_type", tv_car_status.getText().toString().equals("车皮类型") ? "" : tv_car_status.getText().toString());
        apiService.okHttpPost(url, map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only load-more rolls back its page on failure. A failed refresh leaves the list
                // as it was.
                if (tag.equals("2")) {
                    li--;
                    Toast.makeText(MyApp.mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The list is cleared before the reply is parsed or checked, so a page-1 reply
                    // that is not 200 still leaves tieBeans empty.
                    if (tag.equals("1")) {
                        tieBeans.clear();
                    }
                    Gson gson = new Gson();
                    TieYunBean bean = gson.fromJson(response, TieYunBean.class);
                    // A load-more that gets any code other than 200 undoes its page step; for
                    // example, li goes from 3 back to 2.
                    if (tag.equals("2") && !bean.getCode().equals("200")) {
                        li--;
                    }
                    if (bean.getCode().equals("401")) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (bean.getCode().equals("200")) {
                        // Recording the page size here is what lets onLoadMore decide whether
                        // another page may exist.
                        lastPageSize = bean.getData().size();
                        tieBeans.addAll(bean.getData());
                        carAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // When the reply cannot be parsed, page 1 shows an empty list and later pages
                    // keep the rows already loaded.
                    if (li == 1) {
                        tieBeans.clear();
                        carAdapter.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 定位之后重新刷新数据
     *
     * @param event
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Types 11, 12 and 13 reload page 1 and keep the current filters and coordinates. Type 16
        // clears every filter and reloads.
        if (event.getType() == 11 || event.getType() == 12 || event.getType() == 13) {
            li = 1;
            tag = "1";
            carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude : latitudeStr, TextUtils.isEmpty(longititudeStr) ? MyApp.longitude : longititudeStr, et_search.getText().toString().trim(), tv_end_address.getText().toString().trim().equals("车型") ? "" : tv_end_address.getText().toString().trim(), tv_car_status.getText().toString().trim().equals("车长") ? "" : tv_car_status.getText().toString().trim());
        } else if (event.getType() == 16) {
            // Type 16 resets the search text, the chosen addresses, the chip labels, the start
            // label and the geocoded coordinates, then reloads with the device location.
            li = 1;
            // tv_end_address is reset to "车型" because the rl_car_type check and the reload
            // arguments compare it against that text.
            tag = "1";
            latitudeStr = "";
            longititudeStr = "";
            start_address = "";
            end_address = "";
            et_search.setText("");
            tv_car_long.setText("运输类型");
            tv_car_status.setText("车皮类型");
            tv_end_address.setText("车型");
            tv_start_address.setText("出发地");
            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
        }
    }

    /**
     * Unregistering here pairs with the registration in initView, so the bus does not hold on to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 地址转换经纬度
     *
     * @param address
     */
    private void getLatlon(String address) {
        // Geocodes the given place name through the AMap geocode search. Result code 1000 marks
        // success in that SDK. The first match's coordinates are stored as strings, and li and tag
        // are reset; later reloads read these fields.
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(getActivity());
        //查询监听
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i == 1000) {
                    // An empty or missing match list leaves the earlier coordinates untouched.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        latitudeStr = latitude + "";
                        longititudeStr = longitude + "";
                        address.getAdcode();
                        Log.e("地理编码", address.getAdcode() + "");
                        Log.e("纬度latitude", latitude + "");
                        Log.e("经度longititude", longitude + "");
                        li = 1;
                        tag = "1";
                        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longititudeStr)) {
                        }
                    } else {
                        if (!TextUtils.isEmpty(MyApp.latitude) && !TextUtils.isEmpty(MyApp.longitude)) {
                        }
                    }

                }
            }

            //逆向编码
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        //地理编码查询
        GeocodeQuery query = new GeocodeQuery(address.trim(), "29");
        // The query runs asynchronously, so this method returns before the listener sees any
        // result.
        mGeocodeSearch.getFromLocationNameAsyn(query);//获取从一个位置名称返回的搜索结果的地理坐标
    }

    /**
     * Posting to mHandler means the thread field and the dialog are changed on the handler's
     * thread. Clearing thread lets the next address tap start a new city request.
     */
    private void cityRequestFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                thread = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取城市
     */
    private void getCity() {
        // Posts with no body parameters. A 200 reply goes on to initJsonData, while failure, any
        // other code or a parse error calls cityRequestFailed, so the dialog closes and a retry
        // stays possible. A 401 also opens login.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Activity.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        String url = "https://www.freight.example/api/userinfo/android_get_city";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost(url, map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                cityRequestFailed();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    String code = cityJsonBean.getCode();
                    if (code.equals("401")) {
                        cityRequestFailed();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (code.equals("200")) {
                        initJsonData();
                    } else {
                        cityRequestFailed();
                        Toast.makeText(getContext(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    cityRequestFailed();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Flattens the city tree into the parallel lists. The string and bean lists are cleared first
     * so a rebuild does not append to old entries. options1Items1 takes the reply's province list
     * itself. When it finishes, MSG_LOAD_SUCCESS opens the picker.
     */
    private void initJsonData() {
        options1Items1Str.clear();
        options2Items.clear();
        options3Items.clear();
        options2ItemsStr.clear();
        options3ItemsStr.clear();
        options1Items1 = cityJsonBean.getData();
        // For a province with two cities, the first with three areas and the second with none,
        // this adds [c1, c2] to options2ItemsStr and [[a1, a2, a3], []] to options3ItemsStr, with
        // matching shapes in the bean lists.
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {
            JsonBeanOne sbo = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(sbo);
            //初始化市
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Str3List = new ArrayList<>();
            ArrayList<JsonBean.DataBean.SonListBeanX> city = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> area = new ArrayList<>();
            for (int j = 0; j < cityJsonBean.getData().get(i).getSon_list().size(); j++) {
                ArrayList<String> finalStr3List = new ArrayList<>();
                for (int k = 0; k < cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().size(); k++) {
                    finalStr3List.add(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().get(k).getName());
                }
                Str3List.add(finalStr3List);
                String str = cityJsonBean.getData().get(i).getSon_list().get(j).getName();
                String cityId = cityJsonBean.getData().get(i).getSon_list().get(j).getId();
                CityList.add(str);
                // The city bean copies only the name and id, which is all the select listener
                // reads.
                JsonBean.DataBean.SonListBeanX cityItem = new JsonBean.DataBean.SonListBeanX();
                cityItem.setName(str);
                cityItem.setId(cityId);
                city.add(cityItem);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> areaList = new ArrayList<>();
                // The area beans go into a new list per city, keeping index [p][c][a] aligned with
                // the area names added above.
                areaList.addAll(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list());
                area.add(areaList);
            }
            options2Items.add(city);
            options3Items.add(area);
            options2ItemsStr.add(CityList);
            options3ItemsStr.add(Str3List);
            //市数据变换结束
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * One request fills both chip lists: car_long from ys and list_three from cp, using each
     * item's vals. tag then picks which popup opens, "1" for transport and "2" for car skin. A 401
     * opens login and other codes toast the message.
     */
    private void classapp(final String tag) {
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Activity.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        String url = "https://www.freight.example/api/index/classapp";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost(url, map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ClassappBean bean = gson.fromJson(response, ClassappBean.class);
                if (bean.getCode().equals("401")) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else if (bean.getCode().equals("200")) {
                    car_long.clear();
                    list_three.clear();
                    for (int i = 0; i < bean.getData().getYs().size(); i++) {
                        // Every chip gets the same id "1" here; only its name reaches the label
                        // and the request.
                        car_long.add(new NameAndCheckBean(bean.getData().getYs().get(i).getVals(), false, "1"));
                    }
                    for (int i = 0; i < bean.getData().getCp().size(); i++) {
                        list_three.add(new NameAndCheckBean(bean.getData().getCp().get(i).getVals(), false, "1"));
                    }
                    if (tag.equals("1")) {
                        //车辆长度
                        showPopFormCarTypeBottom("carlong");
                    } else if (tag.equals("2")) {
                        //车辆类型
                        showPopFormCarTypeBottom("cartype");
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Reloads page 1 and passes empty type and length filters.
            li = 1;
            tag = "1";
            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
        }
    }

    /**
     * A list adapter over carTypeList that recycles rows through CarViewHolder. getItem returns
     * null and getItemId returns 0, so callers read carTypeList by position, as the item click
     * listener does.
     */
    class CarTypeAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarViewHolder holder;
            // A new row is inflated only when there is no recycled one. The holder stored in the
            // tag avoids repeating the findViewById lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_car_type, null);
                holder = new CarViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (CarViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(carTypeList.get(position));
            return convertView;
        }


    }

    class CarViewHolder {
        TextView tv_name;
    }

    private void initSpinner() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_car;
    }

}
