/*
 * Shows a paged list of vehicle sources fetched from a server, filtered by the device location or
 * a geocoded start address, plate search text, car type and car length. Every query goes through
 * carsSourceLists, which posts the current page li and, according to tag, replaces or extends
 * carBeans before redrawing the adapter and toggling the empty view. Pull-to-refresh, search, the
 * filter button and EventBus events reset to page 1, while load-more advances li. Start-address
 * selection runs getCity on a worker thread; initJsonData fills the picker lists and messages
 * mHandler, which opens the picker. initView must run before initData, because it sets shared, the
 * views and the EventBus registration that onDestroy undoes.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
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
import com.example.zheng.great.adapter.CarAdapter;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.GetCarTypesBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.CallBackInterface;
import com.example.zheng.great.presenter.Fragment_train_presenter;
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
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

//车源列表
public class Fragment_train extends IBaseFragment<Fragment_train_presenter> implements View.OnClickListener, CallBackInterface {
    private TextView tv_car_type;
    private TextView tv_car_status;
    private RelativeLayout rl_car_status;
    private RelativeLayout rl_car_type;
    private TextView tv_search;
    private LinearLayout ll_refresh;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private RelativeLayout rl_start_address;
    private RelativeLayout rl_end_address;
    private RefreshLayout refreshLayout;
    private RecyclerView car_recyc;
    /**
     * The one list behind carAdapter: carsSourceLists clears it for tag "1" and appends each page,
     * and isVisi reads its size to choose between the list and the empty view.
     */
    private List<CarListBean.DataBean> carBeans = new ArrayList<>();
    /**
     * Only put into the SendIdeaBean built in initData; paging requests send li instead.
     */
    private int page = 1;
    private CarAdapter carAdapter;
    private LinearLayout linear;
    private List<String> carTypeList;
    /**
     * popupWindow is reassigned by both showTopPopWindow and showPopFormCarTypeBottom, so it
     * refers to whichever window was built last; backPosition and the dismiss listeners act
     * through this field.
     */
    private PopupWindow showCarTypePopupwindow, popupWindow;
    /**
     * Grid adapters for the three levels of the province popup, created together once in
     * showTopPopWindow with levels 1, 2 and 3; each reports taps back to backPosition.
     */
    private SendAddressAdapterTie saa,
            saatwo, saathree;
    private RecyclerView send_address_recy_one, send_address_recy_two, send_address_recy_three;
    private TextView please_select_text_one, please_select_text_two;
    private LinearLayout province_city_district_linear, start_end_linear;
    private TextView province_text, city_text, district_text;
    private TextView please_select_text_three;
    private AlertLoadingDialog dialog;
    /**
     * Non-null once a city download has been started; mHandler uses it to choose between fetching
     * and reusing the parsed picker lists, and getCity's failure paths reset it so the next tap
     * fetches again.
     */
    private Thread thread;
    /**
     * Sent by the start-address click to begin loading the city picker.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    /**
     * Sent by initJsonData once every picker list is built.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * Province, city and area tree read from the province.json asset; it feeds the first grid and
     * backPosition's lookups.
     */
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    private TranslateAnimation animation;
    private View popupView;
    /**
     * Car type options shown in the bottom sheet; getCarType clears it on a "200" response.
     */
    private List<NameAndCheckBean> list_three = new ArrayList<>();
    /**
     * Car length options shown in the bottom sheet; getCarLong clears it on a "200" response.
     */
    private List<NameAndCheckBean> car_long = new ArrayList<>();
    private EditText et_search;
    /**
     * Page number sent as "page": set to 1 for every fresh query, incremented by load-more, and
     * stepped back when that load-more request fails.
     */
    private int li = 1;
    /**
     * tag "1" makes the next response replace carBeans and "2" makes it append; latitudeStr and
     * longititudeStr hold the geocoded start address and take precedence over MyApp coordinates
     * whenever they are non-empty.
     */
    private String tag = "1", latitudeStr, longititudeStr;
    private View view;
    /**
     * Parsed response of getCity, read by initJsonData.
     */
    private JsonBean cityJsonBean;
    String delivery_method;
    /**
     * Decides which label showPickerView writes to: "start" fills tv_start_address and "end" fills
     * tv_end_address.
     */
    private String address;
    /**
     * Picker data, indexed by province, then city, then area; the object lists resolve names on
     * selection and the Str lists are handed to the picker, so both must stay index-aligned.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * Names last tapped in the bottom sheet's flow layouts; the confirm button refuses to apply an
     * empty one.
     */
    String str_car, str_car_long, str_time;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    // A new dialog is made on each MSG_LOAD_DATA, and the field now points at it,
                    // so the getCity callbacks and MSG_LOAD_SUCCESS dismiss this latest one.
                    dialog = new AlertLoadingDialog(getContext());
                    dialog.show("请稍后...");
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中请求省市区数据
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        // When thread is already set, the dialog closes at once and the picker
                        // opens with whatever the options lists hold at that moment.
                        dialog.dismiss();
                        showPickerView();
                    }
                }
                break;
                case MSG_LOAD_SUCCESS: {
                    // Reached only after initJsonData has filled options1Items1Str,
                    // options2ItemsStr and options3ItemsStr.
                    dialog.dismiss();
                    showPickerView();
                }
                break;
            }
        }
    };

    @Override
    protected int getFragmentLayout() {
        // The layout must hold every id that initView looks up, plus main_linear, which anchors
        // the bottom sheet.
        return R.layout.frag_car;
    }

    /**
     * Runs from initData, after initView has bound car_recyc and shared.
     */
    private void initAdapter() {
        initSpinner();
        // The adapter and layout manager are created once. Later calls only hand over the same
        // carBeans list and redraw.
        if (carAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            car_recyc.setLayoutManager(linearLayoutManager);
            carAdapter = new CarAdapter(getActivity(), "2");
            // uid goes through Integer.parseInt, so the stored value (default "-1") must be
            // numeric or this throws NumberFormatException.
            carAdapter.setSomeParameter(shared.getString("token", ""), Integer.parseInt(shared.getString("uid", "-1")), "add");
            car_recyc.setAdapter(carAdapter);
        }

        carAdapter.setList(carBeans);
        carAdapter.notifyDataSetChanged();
    }

    private List<String> beginlist = new ArrayList<>(Arrays.asList("出发地", "北京", "广州", "深圳", "上海"));
    private List<String> endlist = new ArrayList<>(Arrays.asList("目的地", "郑州", "吉林", "沈阳", "广东"));


    private void initSpinner() {
    }

    //设置类型
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initView(View view) {
        // Registered before any event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // shared must be set here because initData and every request read token and uid from it.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        tv_car_status = (TextView) view.findViewById(R.id.tv_car_status);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
        rl_car_status = (RelativeLayout) view.findViewById(R.id.rl_car_status);
        rl_car_type = (RelativeLayout) view.findViewById(R.id.rl_car_type);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        rl_car_status.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        rl_car_type.setOnClickListener(this);

        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        rl_start_address = (RelativeLayout) view.findViewById(R.id.rl_start_address);
        rl_end_address = (RelativeLayout) view.findViewById(R.id.rl_end_address);
        rl_start_address.setOnClickListener(this);
        rl_end_address.setOnClickListener(this);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        linear = (LinearLayout) view.findViewById(R.id.view_visibility_linear);
        car_recyc = (RecyclerView) view.findViewById(R.id.car_recyc);
        // Loads the province tree up front so the first opening of the province popup has data.
        initAssesData();
        this.view = view;
        province_text = view.findViewById(R.id.province_text);
        city_text = view.findViewById(R.id.city_text);
        district_text = view.findViewById(R.id.district_text);
        province_city_district_linear = view.findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setOnClickListener(this);
        start_end_linear = view.findViewById(R.id.start_end_linear);
        // The province, city and area bar starts hidden.
        province_city_district_linear.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Search restarts from page 1 with the device location, sending the typed plate
                // text but empty type and length filters whatever the labels show.
                li = 1;
                tag = "1";
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
                break;

            //城市选择
            case R.id.rl_start_address:
                address = "start";
                // Marks the picker result for the start label before the handler starts loading
                // cities.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.rl_end_address:
                // rl_end_address opens the car type sheet; its confirm button writes the choice
                // into tv_end_address.
                showPopFormCarTypeBottom("cartype");
                break;
            case R.id.province_city_district_linear:
                showTopPopWindow();
                break;
            //按筛选条件查询
            case R.id.rl_car_type:
                // Applying filters is refused only when all three labels still show their default
                // text; otherwise the start label text is geocoded and the query runs from the
                // geocode callback.
                if (tv_start_address.getText().toString().trim().equals("出发地") &&
                        tv_end_address.getText().toString().trim().equals("车型") &&
                        tv_car_status.getText().toString().trim().equals("车长")) {
                    Toast.makeText(getActivity(), "请输入筛选项！", Toast.LENGTH_SHORT).show();
                } else {
                    getLatlon(tv_start_address.getText().toString().trim());
                }
                break;
            //选择车长
            case R.id.rl_car_status:
                showPopFormCarTypeBottom("carlong");
                break;

        }

    }

    /**
     * Toggles: a tap while the popup shows closes it, otherwise a fresh popup is built and dropped
     * below the anchor.
     */
    private void showCarTypePopWindow(View view, String tag) {
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
        } else {
            initmPopupWindowView(tag);
            showCarTypePopupwindow.showAsDropDown(view, 0, 2);
        }
    }

    /**
     * Builds a fixed 200×350 px list popup; tag "1" writes the chosen entry to tv_car_status, "2"
     * to tv_car_type, and any other tag just closes the popup.
     */
    public void initmPopupWindowView(final String tag) {
        View customView = getLayoutInflater().inflate(R.layout.show_cartype_popview_item, null, false);
        showCarTypePopupwindow = new PopupWindow(customView, 200, 350);
        // Focusable with a background drawable and outside touch enabled, so taps outside the
        // window close it.
        showCarTypePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        showCarTypePopupwindow.setOutsideTouchable(true);
        showCarTypePopupwindow.setFocusable(true);
        ListView lv = (ListView) customView.findViewById(R.id.list);
        lv.setAdapter(new CarTypeAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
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
     * Same toggle as showCarTypePopWindow; only the tag decides which label the chosen entry
     * fills.
     */
    private void showCarStatusPopWindow(View view, String tag) {
        if (showCarTypePopupwindow != null && showCarTypePopupwindow.isShowing()) {
            showCarTypePopupwindow.dismiss();
        } else {
            initmPopupWindowView(tag);
            showCarTypePopupwindow.showAsDropDown(view, 0, 2);
        }
    }

    @Override
    protected void initData() {
        // Stored location values are only logged here; the first query uses MyApp coordinates.
        String latitude = shared.getString("latitude", "");
        String longitude = shared.getString("longitude", "");
        String address = shared.getString("address", "");

        initAdapter();
        SendIdeaBean bean = new SendIdeaBean();
        bean.setPage(page);
        bean.setToken(shared.getString("token", ""));
        bean.setId(shared.getString("uid", "-1"));
        bean.setType(1);
        bean.setLatitude(latitude);
        bean.setLongitude(longitude);
        bean.setPlate(et_search.getText().toString().trim());
        // Both option requests are asynchronous, so the bottom sheet lists may still be empty if
        // opened immediately.
        getCarLong();
        getCarType();
        Log.i("Fragment_train", "latitude:" + latitude + "longitude:" + longitude + "address:" + address);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator stops after one second regardless of when the response
                // arrives.
                refreshlayout.finishRefresh(1000);
                li = 1;
                tag = "1";
                // Geocoded coordinates win over the device location; default label texts are
                // turned into empty strings so the server receives no filter.
                carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude
                                : latitudeStr,
                        TextUtils.isEmpty(longititudeStr) ? MyApp.longitude
                                : longititudeStr,
                        et_search.getText().toString().trim(),
                        tv_end_address.getText().toString().trim().equals("车型") ? ""
                                : tv_end_address.getText().toString().trim(),
                        tv_car_status.getText().toString().trim().equals("车长") ? ""
                                : tv_car_status.getText().toString().trim());

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Example: after page 2, load-more sends page 3 with tag "2", so the new rows are
                // appended.
                li += 1;
                tag = "2";
                carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude
                                : latitudeStr,
                        TextUtils.isEmpty(longititudeStr) ? MyApp.longitude
                                : longititudeStr,
                        et_search.getText().toString().trim(),
                        tv_end_address.getText().toString().trim().equals("车型") ? ""
                                : tv_end_address.getText().toString().trim(),
                        tv_car_status.getText().toString().trim().equals("车长") ? ""
                                : tv_car_status.getText().toString().trim());

            }
        });
        // First page with the device location and no filters.
        carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
    }


    @Override
    public void backV(Object data) {
        //获取收到的数据对象
        SendIdeaBean bean1 = (SendIdeaBean) data;
        if (bean1.getCode() == 0) {
            CarListBean object = (CarListBean) bean1.getObject();
            carBeans.addAll(object.getData());
            carAdapter.setList(carBeans);
            carAdapter.notifyDataSetChanged();
            isVisi();
        } else {
            Toast.makeText(getContext(), bean1.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty list shows the recycler and refresh container; an empty one hides them and shows
     * the empty-state layout.
     */
    private void isVisi() {
        //判断是否显示 没有数据的视图
        if (carBeans == null) {
            linear.setVisibility(View.VISIBLE);
        } else {
            if (carBeans.size() > 0) {
                car_recyc.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
                ll_refresh.setVisibility(View.VISIBLE);

            } else {
                car_recyc.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                ll_refresh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Fragment_train_presenter createPresenter() {
        return new Fragment_train_presenter();
    }

    /*这个适配数据*/
    private void initAssesData() {
        // 初始化第一部分解析城市数据，适配上面城市控件
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");
        Log.d("TAG", JsonData);
        List<ThreeLevelBean> threeLevelItems = parseData(JsonData);  // 将JSON数据传数据，返回过来的结果已经是Model对象了
        options1Items.addAll(threeLevelItems);
    }

    /*这个是InitAssesData数据转化之后的*/
    public List<ThreeLevelBean> parseData(String json) {
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<ThreeLevelBean> data = gson.fromJson(json, listType);
        return data;
    }

    /**
     * Toggles the province popup; closing also resets it to show the province grid first, so the
     * next opening starts at level one.
     */
    private void showTopPopWindow() {
        // Inflated on every call, but used only on the first opening, when saa is still null.
        final View popupView = View.inflate(getActivity(), R.layout.only_recy_layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            popupWindow.dismiss();
        } else {
            if (saa == null) {
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each dismissal restores full window brightness.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        lighton();
                    }
                });
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                please_select_text_one = popupView.findViewById(R.id.please_select_text_one);
                please_select_text_two = popupView.findViewById(R.id.please_select_text_two);
                please_select_text_three = popupView.findViewById(R.id.please_select_text_three);
                send_address_recy_one = popupView.findViewById(R.id.send_address_recy_one);
                send_address_recy_two = popupView.findViewById(R.id.send_address_recy_two);
                send_address_recy_three = popupView.findViewById(R.id.send_address_recy_three);
                saa = new SendAddressAdapterTie(getActivity(), this, 1);
                saatwo = new SendAddressAdapterTie(getActivity(), this, 2);
                saathree = new SendAddressAdapterTie(getActivity(), this, 3);
                // Each level is a four-column vertical grid.
                send_address_recy_one.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
                send_address_recy_two.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
                send_address_recy_three.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
                send_address_recy_one.setAdapter(saa);
                send_address_recy_two.setAdapter(saatwo);
                send_address_recy_three.setAdapter(saathree);
            }

            if (options1Items.size() == 0) {
                initAssesData();
            }

            // The first grid is reloaded with the province list on every opening.
            saa.setList(options1Items);
            popupWindow.showAsDropDown(province_city_district_linear, 0, 2);
        }
    }

    /**
     * Dims the whole activity window to 30% opacity while a bottom sheet is open; lighton restores
     * it to 1 and runs from the dismiss listeners.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /*省市区选择回调事件*/
    @Override
    public void backPosition(String data, int postion, int tag, List<ThreeLevelBean.CityBean> areaBeans) {
        if (tag == 1) {
            if (options1Items.size() == 0) {
                initAssesData();
            }
            // Example: tapping position 2 in the province grid loads
            // options1Items.get(2).getCity() into the city grid.
            saatwo.setListTwo(options1Items.get(postion).getCity());
            province_text.setText(data + "");
            city_text.setText("市");
            district_text.setText("");
            saathree.clearThree();
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.VISIBLE);
            send_address_recy_three.setVisibility(View.GONE);
        }
        if (tag == 2) {
            // areaBeans is the city list the second adapter passed back, so postion indexes into
            // it and not into options1Items.
            saathree.setListThree(areaBeans.get(postion).getArea());
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.VISIBLE);

            city_text.setText(data + "");
            if (areaBeans.get(postion).getArea().size() == 0) {
                district_text.setText("区");
                popupWindow.dismiss();
            } else {
                district_text.setText("区");
            }
        }
        if (tag == 3) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);

            district_text.setText(data + "");
            popupWindow.dismiss();
        }
    }

    /**
     * Parses each array element separately; the catch sits outside the loop, so one bad element
     * ends parsing and the entries read before it are returned (a malformed third element yields
     * two beans).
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

    /**
     * Opens a three-wheel province, city and area picker over the Str lists, then resolves the
     * chosen indexes against the object lists.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items1.size() > 0 ? options1Items1.get(options1).getProvinceName() : "")
                        + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getName() : "")
                        + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3).getName() : "");
                if (address.equals("start")) {
                    tv_start_address.setText(tx);
                } else if (address.equals("end")) {
                    tv_end_address.setText(tx);
                }
            }

        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The three Str lists must share the object lists' index layout, or the names built in
        // onOptionsSelect will not match what the wheels show.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);
        pvOptions.show();
    }

    /**
     * Requests car length options (type "0"); failures are ignored and parse errors are only
     * printed.
     */
    private void getCarLong() {
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // Missing credentials are sent as the literal string "Null".
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("type", "0");
        apiService.okHttpPost("https://www.freight.example/driverinfo/getCarTypes", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    GetCarTypesBean list = new Gson().fromJson(response, GetCarTypesBean.class);
                    // This endpoint reports success as the string "200", unlike the numeric 0 the
                    // list endpoint uses.
                    if (list.getCode().equals("200")) {

                        car_long.clear();
                        for (int i = 0; i < list.getData().size(); i++) {
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests car type options (type "1"); a non-"200" code shows the server message.
     */
    private void getCarType() {
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("type", "1");
        apiService.okHttpPost("https://www.freight.example/driverinfo/getCarTypes", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    GetCarTypesBean list = new Gson().fromJson(response, GetCarTypesBean.class);
                    if (list.getCode().equals("200")) {

                        list_three.clear();
                        for (int i = 0; i < list.getData().size(); i++) {
                        }

                    } else {
                        Toast.makeText(getContext(), list.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new bottom sheet on every call: "cartype" shows only the type section and "carlong"
     * only the length section, and the confirm button copies the tapped name into tv_end_address
     * or tv_car_status.
     */
    public void showPopFormCarTypeBottom(final String type) {
        lightoff();
        popupView = View.inflate(getActivity(), R.layout.take_photo_pop_car, null);
        TextView tv_car_long = popupView.findViewById(R.id.tv_car_long);
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        TextView tv_car_type = popupView.findViewById(R.id.tv_car_type);
        AutoFlowLayout autoflowlayout_car_long = popupView.findViewById(R.id.autoflowlayout_car_long);
        AutoFlowLayout autoflowlayout_three = popupView.findViewById(R.id.autoflowlayout_three);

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
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Slides in vertically from one parent height below to its final place, speeding up over
        // 200 ms.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());// AccelerateInterpolator由慢到快
        animation.setDuration(200);
        Button but = popupView.findViewById(R.id.but);
        ImageView iv_close = popupView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The flow layout is filled from car_long as it stands when the sheet is built.
        autoflowlayout_car_long.setAdapter(new FlowAdapter(car_long) {

            @Override
            public View getView(int position) {
                View linear = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                TextView textView = linear.findViewById(R.id.text);
                textView.setText(car_long.get(position).getName());
                return linear;
            }
        });
        //条目的点击监听
        autoflowlayout_car_long.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The field keeps its value after the sheet closes, so a name picked earlier still
                // passes the confirm check next time.
                str_car_long = car_long.get(position).getName();
            }
        });
        autoflowlayout_three.setAdapter(new FlowAdapter(list_three) {

            @Override
            public View getView(int position) {
                View linear = View.inflate(getContext(), R.layout.auto_text_more_layout, null);
                TextView textView = linear.findViewById(R.id.text);
                textView.setText(list_three.get(position).getName());
                return linear;
            }
        });
        //条目的点击监听
        autoflowlayout_three.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                str_car = list_three.get(position).getName();
            }
        });
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("cartype")) {
                    if (TextUtils.isEmpty(str_car)) {
                        Toast.makeText(getContext(), "还有没选择车辆类型", Toast.LENGTH_SHORT).show();
                        // An empty selection keeps the sheet open.
                        return;
                    } else {
                        tv_end_address.setText(str_car);
                    }
                } else if (type.equals("carlong")) {
                    if (TextUtils.isEmpty(str_car_long)) {
                        Toast.makeText(getContext(), "还有没选择车长", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        tv_car_status.setText(str_car_long);
                    }
                }
                popupWindow.dismiss();
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // view is the fragment root saved in initView; the sheet sits at the bottom centre of the
        // screen.
        popupWindow.showAtLocation((View) view.findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    // 车源列表
    private void carsSourceLists(final String latitude,
                                 final String longitude, final String str,
                                 final String car_type, final String car_length) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            final ApiService apiService = ApiService.Instance();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", shared.getString("token", "Null"));
            map.put("uid", shared.getString("uid", "Null"));
            map.put("type", "1");
            map.put("page", li + "");
            // Tag and page are captured at send time, so a late response or failure acts on the
            // request it belongs to, not on later changes to the fields.
            final String reqTag = tag;
            final int reqPage = li;
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("plate", str);
            // Default label texts become empty strings, so the label values can be passed in
            // unchanged.
            map.put("car_type", car_type.equals("车型") ? "" : car_type);
            map.put("car_length", car_length.equals("车长") ? "" : car_length);
            apiService.okHttpPost("https://www.freight.example/driverinfo/carsSourceLists", map, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Undoes the load-more increment only if no newer request has changed li.
                    // Example: li went from 2 to 3 and the request failed with li still 3, so li
                    // returns to 2; after a refresh set li to 1 it stays 1.
                    if (reqTag.equals("2") && li == reqPage) {
                        li -= 1;
                    }
                    Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The tag value captured when the request was sent decides what happens.
                        // "1" clears the list so this page replaces it, and "2" appends it
                        // as the next page.
                        if (reqTag.equals("1")) {
                            carBeans.clear();
                        }
                        // Success here is the numeric code 0; rows go through Gson into
                        // CarListBean and are added to carBeans.
                        if (jsonObject.getInt("code") == 0) {
                            CarListBean list = new Gson().fromJson(response, CarListBean.class);
                            carBeans.addAll(list.getData());
                            carAdapter.setList(carBeans);
                            carAdapter.notifyDataSetChanged();
                            isVisi();
                        } else {
                            Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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

    //EventBus 事件处理
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        switch (event.getType()) {
            case 11:
            case 12:
            case 13:
                li = 1;
                tag = "1";

                carsSourceLists(TextUtils.isEmpty(latitudeStr) ? MyApp.latitude
                                : latitudeStr,
                        TextUtils.isEmpty(longititudeStr) ? MyApp.longitude
                                : longititudeStr,
                        et_search.getText().toString().trim(),
                        tv_end_address.getText().toString().trim().equals("车型") ? ""
                                : tv_end_address.getText().toString().trim(),
                        tv_car_status.getText().toString().trim().equals("车长") ? ""
                                : tv_car_status.getText().toString().trim());
                break;
            case 16:
                li = 1;
                tag = "1";
                latitudeStr = "";
                longititudeStr = "";
                et_search.setText("");
                tv_car_status.setText("车长");
                tv_end_address.setText("车型");
                tv_start_address.setText("出发地");
                carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(), "", "");
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    //地址转经纬度
    private void getLatlon(final String address) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // Any result code other than 1000 leaves the list unchanged.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used.
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longitude = address.getLatLonPoint().getLongitude();//经度
                        latitudeStr = latitude + "";
                        longititudeStr = longitude + "";
                        String adcode = address.getAdcode();
                        Log.e("地理编码", adcode + "");
                        Log.e("纬度latitude", latitude + "");
                        Log.e("经度longititude", longitude + "");
                        li = 1;
                        tag = "1";
                        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longititudeStr)) {
                            carsSourceLists(latitudeStr, longititudeStr, et_search.getText().toString().trim(),
                                    tv_end_address.getText().toString().trim(),
                                    tv_car_status.getText().toString().trim());
                        } else {
                            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(),
                                    tv_end_address.getText().toString().trim(),
                                    tv_car_status.getText().toString().trim());
                        }
                    } else {
                        // With no match it falls back to the device location; if that is empty
                        // too, carsSourceLists gets empty coordinates and only shows its location
                        // toast.
                        if (!TextUtils.isEmpty(MyApp.latitude) && !TextUtils.isEmpty(MyApp.longitude)) {
                            carsSourceLists(MyApp.latitude, MyApp.longitude, et_search.getText().toString().trim(),
                                    tv_end_address.getText().toString().trim(),
                                    tv_car_status.getText().toString().trim());
                        } else {
                            carsSourceLists("", "", et_search.getText().toString().trim(),
                                    tv_end_address.getText().toString().trim(),
                                    tv_car_status.getText().toString().trim());
                        }
                    }
                }
            }
        });

        GeocodeQuery query = new GeocodeQuery(address.trim(), "29");//第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Runs on the worker thread started by mHandler; it posts an empty body with the token in an
     * X-token header.
     */
    private void getCity() {//json

        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        final ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headmap = new HashMap<>();
        headmap.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/userinfo/android_get_city", map, headmap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                dialog.dismiss();
                // Clearing thread lets the next tap on the start address fetch again.
                thread = null;
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    // Success is the string "200"; initJsonData then builds the lists and messages
                    // the handler.
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        dialog.dismiss();
                        thread = null;
                        Toast.makeText(getActivity(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flattens cityJsonBean into the parallel picker lists. options1Items1 is replaced, but the
     * other lists are appended to; after a success thread stays set, so the fetch is not repeated.
     * Example: a province with two cities having three and zero areas adds [c1, c2] to
     * options2ItemsStr and [[a1, a2, a3], []] to options3ItemsStr.
     */
    private void initJsonData() {//解析数据
        options1Items1 = cityJsonBean.getData();
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份
            JsonBeanOne jsonBean = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBean);
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<JsonBean.DataBean.SonListBeanX> jsonBeanTwos = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> jsonBeanTwoTwos = new ArrayList<>();
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> AreaList = new ArrayList<>();//该城市的所有地区列表
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); d++) {//该城市对应地区所有数据
                    AreaList.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(d).getName());
                }
                Province_AreaList.add(AreaList);//添加该省所有地区数据
                String CityName = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                CityList.add(CityName);
                // The city bean is rebuilt with its name only; its areas go into options3Items at
                // the same index.
                JsonBean.DataBean.SonListBeanX jsonBeanTwo = new JsonBean.DataBean.SonListBeanX();
                jsonBeanTwo.setName(CityName);
                jsonBeanTwos.add(jsonBeanTwo);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> jsonBeanTwoTwo =
                        new ArrayList<>();
                jsonBeanTwoTwo.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                jsonBeanTwoTwos.add(jsonBeanTwoTwo);
            }
            options2Items.add(jsonBeanTwos);
            options3Items.add(jsonBeanTwoTwos);
            options2ItemsStr.add(CityList);//添加该省所有城市数据
            options3ItemsStr.add(Province_AreaList);//添加该省所有地区数据
        }
        // Hands control back to the handler's thread to close the dialog and open the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * List adapter over carTypeList for the dropdown popup; the click listener uses the position
     * directly, so getItem and getItemId are not relied on.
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
            CarViewHolder viewHolder = null;
            // Rows are recycled: a view is inflated only when none is passed in, and its holder is
            // kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_car_type, null);
                viewHolder = new CarViewHolder();
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CarViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(carTypeList.get(position));
            return convertView;
        }
    }

    class CarViewHolder {
        TextView tv_name;
    }


}
