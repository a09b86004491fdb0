/*
 * Shows a paged list of logistics source entries near the device's coordinates, optionally
 * narrowed to one province, city and district. initView binds the views and registers for EventBus
 * events, and initData builds the adapter, wires pull-to-refresh and load-more, and requests page
 * 1. Every reload goes through logisticsSourceLists, which sends the page counter li; the shared
 * tag field then decides whether the response replaces or extends sourceBeans. The region picker
 * runs as a chain: a click posts MSG_LOAD_DATA, a thread calls getCity, initJsonData fills
 * parallel lists, and MSG_LOAD_SUCCESS opens showPickerView. The picked names land in three text
 * views, which the filter, refresh, load-more and event handlers read back as the location filter.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.FragemtnAllAdapter;
import com.example.zheng.great.adapter.SendAddressAdapterTie;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.LogisticsSourceLists;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.ThreeLevelBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.interfaces.CallBackInterface;
import com.example.zheng.great.presenter.Fragment_intentional_presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.GetJsonDataUtil;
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * CallBackInterface supplies backV and backPosition; the three SendAddressAdapterTie instances
 * receive this fragment as their callback and report taps through backPosition.
 */
public class Fragment_intentional_logistics extends IBaseFragment<Fragment_intentional_presenter> implements View.OnClickListener, CallBackInterface {
    /**
     * The one list the adapter shows. Both backV and onResponse add to it, and it is cleared only
     * when a response arrives while tag is "1".
     */
    private List<LogisticsSourceLists.DataBean> sourceBeans = new ArrayList<>();
    private FragemtnAllAdapter carAdapter;
    private RecyclerView car_recyc;
    private int page = 1;
    private LinearLayout linear,ll_refresh;
    private int type;
    /**
     * These views double as filter state: the placeholders "省", "市" and "区" mean no filter, and
     * real names are joined as "province-city-district" for the location parameter.
     */
    private TextView province_text, city_text, district_text;
    private LinearLayout start_end_linear;
    private LinearLayout province_city_district_linear;
    private RefreshLayout refreshLayout;
    private LinearLayout ll_filter;

    private List<String> beginlist = new ArrayList<>(Arrays.asList("出发地", "北京", "广州", "深圳", "上海"));
    private List<String> endlist = new ArrayList<>(Arrays.asList("目的地", "郑州", "吉林", "沈阳", "广东"));
    //获取城市池
    private List<ThreeLevelBean> options1Items = new ArrayList<>();
    /**
     * Adapters for the province, city and district grids, created with levels 1, 2 and 3;
     * backPosition receives that level as its type argument.
     */
    private SendAddressAdapterTie saa;
    private SendAddressAdapterTie saatwo;
    private SendAddressAdapterTie saathree;
    private PopupWindow popupWindow;
    private RecyclerView send_address_recy_one;
    private RecyclerView send_address_recy_two;
    private RecyclerView send_address_recy_three;
    private TextView please_select_text_one;
    private TextView please_select_text_two;
    private TextView please_select_text_three;
    /**
     * Page number sent as "page". It is reset to 1 whenever the list is replaced and incremented
     * only by load-more, which steps it back again if its request fails.
     */
    private int li = 1;
    /**
     * Read when the response arrives, not when the request is sent: "1" clears sourceBeans before the
     * new page is added, any other value appends.
     */
    private String tag = "1";
    /**
     * what values for mHandler: MSG_LOAD_DATA starts or reuses the region data, and
     * MSG_LOAD_SUCCESS opens the picker once the data is parsed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private JsonBean cityJsonBean;
    /**
     * Indexed in step: options1Items1[i] is a province, options2Items[i] holds its cities and
     * options3Items[i][c] the districts of city c, so picker positions index straight into these
     * lists.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    /**
     * Name-only copies of the three lists above, in the same order, passed to the picker as its
     * displayed columns.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * Non-null once the region fetch has started. It is set back to null when the fetch fails or
     * returns a non-"200" code, so the next tap tries again.
     */
    private Thread thread;

    public void setType(int t) {
        this.type = t;
    }

    @Override
    protected Fragment_intentional_presenter createPresenter() {
        return new Fragment_intentional_presenter();
    }

    @Override
    protected void initData() {
        // Relies on initView having already bound refreshLayout, car_recyc and the three filter
        // views.
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed after a fixed delay whatever the request outcome, because
                // the response handler never finishes it.
                refreshlayout.finishRefresh(1000);
                li = 1;
                tag = "1";
                // Any placeholder still showing drops the filter: a chosen province with city
                // still "市" sends an empty location rather than a partial one.
                if (province_text.getText().toString().equals("省") || city_text.getText().toString().equals("市") || district_text.getText().toString().equals("区")) {
                    logisticsSourceLists(MyApp.latitude, MyApp.longitude, "");
                } else {
                    logisticsSourceLists(MyApp.latitude, MyApp.longitude, province_text.getText().toString() + "-" + city_text.getText().toString() + "-" + district_text.getText().toString());
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // The page is advanced before the request, and tag "2" makes the response append;
                // onFailure steps li back so a retry asks for the same page.
                li++;
                tag = "2";
                if (province_text.getText().toString().equals("省") || city_text.getText().toString().equals("市") || district_text.getText().toString().equals("区")) {
                    logisticsSourceLists(MyApp.latitude, MyApp.longitude, "");
                } else {
                    logisticsSourceLists(MyApp.latitude, MyApp.longitude, province_text.getText().toString() + "-" + city_text.getText().toString() + "-" + district_text.getText().toString());
                }
            }
        });
        // The first load is always unfiltered, page 1 with tag "1".
        logisticsSourceLists(MyApp.latitude, MyApp.longitude, "");
    }

    private void initAdapter() {
        initSpinner();
        // The adapter is built once; later calls only rebind the same sourceBeans list.
        if (carAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            car_recyc.setLayoutManager(linearLayoutManager);
            carAdapter = new FragemtnAllAdapter(getActivity(), "2", "1");
            // The stored uid is parsed as an int, with "-1" when absent; a stored value that is
            // not numeric makes parseInt throw here.
            carAdapter.setSomeParameter(shared.getString("token", ""), Integer.parseInt(shared.getString("uid", "-1")), "cancel");
            car_recyc.setAdapter(carAdapter);
        }
        carAdapter.setList(sourceBeans);
        carAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy; between the two, onEventMainThread receives
        // ConstantEvent posts.
        EventBus.getDefault().register(this);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The "User" preferences supply the token and uid read by the adapter setup and by every
        // request.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        province_text = view.findViewById(R.id.province_text);
        LinearLayout ll_search = view.findViewById(R.id.ll_search);
        // The search bar and the start/end row of the shared layout are hidden; this screen
        // filters only by province, city and district.
        ll_search.setVisibility(View.GONE);
        ll_filter = view.findViewById(R.id.ll_filter);
        city_text = view.findViewById(R.id.city_text);
        district_text = view.findViewById(R.id.district_text);
        linear = view.findViewById(R.id.view_visibility_linear);
        car_recyc = view.findViewById(R.id.car_recyc);
        start_end_linear = view.findViewById(R.id.start_end_linear);
        province_city_district_linear = view.findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        start_end_linear.setVisibility(View.GONE);
    }

    @Override
    public void backV(Object object) {
        // Casts the result to SendIdeaBean and its object to a list of entries, then appends to
        // sourceBeans without clearing, unlike onResponse.
        SendIdeaBean logisticsSourceLists = (SendIdeaBean) object;
        if (logisticsSourceLists.getCode() == 0) {
            List<LogisticsSourceLists.DataBean> data = (List<LogisticsSourceLists.DataBean>) logisticsSourceLists.getObject();
            sourceBeans.addAll(data);
            carAdapter.setList(sourceBeans);
            carAdapter.notifyDataSetChanged();
            isVisi();
        } else {
            Toast.makeText(getContext(), logisticsSourceLists.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否显示
     */
    private void isVisi() {
        // With entries, the list and refresh container show and the empty view hides; an empty
        // list reverses all three.
        if (sourceBeans == null) {
            linear.setVisibility(View.VISIBLE);
        } else if (sourceBeans.size() > 0) {
            car_recyc.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
            ll_refresh.setVisibility(View.VISIBLE);
        } else {
            car_recyc.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_city_district_linear:
                // Region selection goes through the handler so the first tap can start the
                // background fetch and later taps open the picker at once.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            case R.id.ll_filter:
                // Filtering needs all three levels chosen; otherwise it warns that the address is
                // empty and sends nothing.
                if (province_text.getText().toString().equals("省") || city_text.getText().toString().equals("市") || district_text.getText().toString().equals("区")) {
                    Toast.makeText(getContext(), "筛选地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // A new filter restarts at page 1 and replaces the list.
                    li = 1;
                    tag = "1";
                    logisticsSourceLists(MyApp.latitude, MyApp.longitude, province_text.getText().toString() + "-" + city_text.getText().toString() + "-" + district_text.getText().toString());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Works as a toggle: when the popup is already showing, it resets to the province grid and
     * closes. Otherwise it builds the popup and three four-column grids on first use, loads
     * province.json if no provinces are cached, and drops down below the region row.
     */
    private void showTopPopWindow() {
        View inflate = View.inflate(getActivity(), R.layout.only_recy_layout, null);
        if (popupWindow != null && popupWindow.isShowing()) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            popupWindow.dismiss();
            return;
        }
        // saa stands in for "popup already built"; the views and adapters are created together in
        // this block.
        if (saa == null) {
            popupWindow = new PopupWindow(inflate, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new poponDismissListener());
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            please_select_text_one = inflate.findViewById(R.id.please_select_text_one);
            please_select_text_two = inflate.findViewById(R.id.please_select_text_two);
            please_select_text_three = inflate.findViewById(R.id.please_select_text_three);
            send_address_recy_one = inflate.findViewById(R.id.send_address_recy_one);
            send_address_recy_two = inflate.findViewById(R.id.send_address_recy_two);
            send_address_recy_three = inflate.findViewById(R.id.send_address_recy_three);
            saa = new SendAddressAdapterTie(getActivity(), this, 1);
            saatwo = new SendAddressAdapterTie(getActivity(), this, 2);
            saathree = new SendAddressAdapterTie(getActivity(), this, 3);
            send_address_recy_one.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
            send_address_recy_two.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
            send_address_recy_three.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
            send_address_recy_one.setAdapter(saa);
            send_address_recy_two.setAdapter(saatwo);
            send_address_recy_three.setAdapter(saathree);
        }
        if (options1Items.size() == 0) {
            initAssesData();
        }
        saa.setList(options1Items);
        popupWindow.showAsDropDown(province_city_district_linear, 0, 2);
    }

    /**
     * 点击对应的省市区，更新显示
     */
    @Override
    public void backPosition(String name, int position, int type, List<ThreeLevelBean.CityBean> citylist) {
        // A province tap loads that province's cities, resets city to "市" and clears the district,
        // then switches the popup to the city grid.
        if (type == 1) {
            // options1Items is reloaded from assets first, because get(position) needs the
            // province list to be filled.
            if (options1Items.size() == 0) {
                initAssesData();
            }
            saatwo.setListTwo(options1Items.get(position).getCity());
            province_text.setText("" + name);
            city_text.setText("市");
            district_text.setText("");
            saathree.clearThree();
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.VISIBLE);
            send_address_recy_three.setVisibility(View.GONE);
        }
        // citylist is the list the city adapter passed back, so position indexes into it. When the
        // chosen city has no areas the popup closes with district left at "区".
        if (type == 2) {
            saathree.setListThree(citylist.get(position).getArea());
            send_address_recy_one.setVisibility(View.GONE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.VISIBLE);
            city_text.setText("" + name);
            if (citylist.get(position).getArea().size() == 0) {
                district_text.setText("区");
                popupWindow.dismiss();
            } else {
                district_text.setText("区");
            }
        }
        // A district tap completes the choice: it resets the popup to the province grid for next
        // time and closes it.
        if (type == 3) {
            send_address_recy_one.setVisibility(View.VISIBLE);
            send_address_recy_two.setVisibility(View.GONE);
            send_address_recy_three.setVisibility(View.GONE);
            district_text.setText("" + name);
            popupWindow.dismiss();
        }

    }

    /**
     * Restores full window opacity whenever the popup is dismissed, whether by a selection or an
     * outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            lighton();
        }
    }

    /**
     * 恢复屏幕亮度
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取城市列表
     */
    private void initAssesData() {
        //获取assets目录下的json文件数据
        String JSON = new GetJsonDataUtil().getJson(getActivity(), "province.json");
        // The whole assets file is logged before parsing.
        Log.d("TAG", JSON);
        //数据解析
        List<ThreeLevelBean> jsonBean = parseData(JSON);
        //添加数据源
        options1Items.clear();
        // Clearing first keeps repeated loads from duplicating provinces.
        options1Items.addAll(jsonBean);
    }

    public List<ThreeLevelBean> parseData(String result) {//Gson 解析
        // The anonymous TypeToken subclass keeps the generic type List<ThreeLevelBean> so Gson can
        // build typed elements.
        Type listType = new TypeToken<List<ThreeLevelBean>>() {
        }.getType();
        List<ThreeLevelBean> detail = new Gson().fromJson(result, listType);
        return detail;
    }

    /**
     * 货车源货主列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param location 当前位置的省市区
     */
    private void logisticsSourceLists(String latitude, String longitude, String location) {
        // Both coordinates must be non-empty. Otherwise nothing is sent and the user is asked to
        // turn on location; load-more will already have advanced li.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            ApiService apiService = ApiService.Instance();
            Map<String, String> parmas = new HashMap<>();
            // Missing token or uid are sent as the literal text "Null".
            parmas.put("token", shared.getString("token", "Null"));
            parmas.put("uid", shared.getString("uid", "Null"));
            parmas.put("type", "2");
            parmas.put("page", li + "");
            parmas.put("latitude", latitude);
            parmas.put("longitude", longitude);
            parmas.put("location", location);
            apiService.okHttpPost("https://www.logistics.example/driverinfo/logisticsSourceLists", parmas, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Only a failed load-more rewinds the page; li never drops below 1.
                    if (tag.equals("2") && li > 1) {
                        li--;
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject js = new JSONObject(response);
                        // tag is read when the response arrives, and the clear happens before the
                        // code check, so it applies to error responses as well.
                        if (tag.equals("1")) {
                            sourceBeans.clear();
                        }
                        if (js.getInt("code") == 0) {
                            // The same response text is parsed a second time into the typed bean
                            // to get the entry list.
                            LogisticsSourceLists logisticsSourceLists = new Gson().fromJson(response, LogisticsSourceLists.class);
                            List<LogisticsSourceLists.DataBean> data = logisticsSourceLists.getData();
                            sourceBeans.addAll(data);
                            carAdapter.setList(sourceBeans);
                            carAdapter.notifyDataSetChanged();
                            isVisi();
                        } else {
                            Toast.makeText(getContext(), js.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A malformed response or a failed parse is only printed; the list and
                        // views stay as they were.
                        e.printStackTrace();
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), "请先开启定位信息", Toast.LENGTH_SHORT).show();
        }

    }

    private void initSpinner() {

    }

    @Subcriber
    public void onEventMainThread(ConstantEvent mc) {
        // Event types 13, 14 and 15 reload page 1 with whatever filter is showing.
        if (mc.getType() == 13 || mc.getType() == 14 || mc.getType() == 15) {
            li = 1;
            tag = "1";
            if (province_text.getText().toString().equals("省") || city_text.getText().toString().equals("市") || district_text.getText().toString().equals("区")) {
                logisticsSourceLists(MyApp.latitude, MyApp.longitude, "");
            } else {
                logisticsSourceLists(MyApp.latitude, MyApp.longitude, province_text.getText().toString() + "-" + city_text.getText().toString() + "-" + district_text.getText().toString());
            }
        } else if (mc.getType() == 16) {
            li = 1;
            tag = "1";
            province_text.setText("省");
            city_text.setText("市");
            district_text.setText("区");
            if (province_text.getText().toString().equals("省") || city_text.getText().toString().equals("市") || district_text.getText().toString().equals("区")) {
                logisticsSourceLists(MyApp.latitude, MyApp.longitude, "");
            } else {
                logisticsSourceLists(MyApp.latitude, MyApp.longitude, province_text.getText().toString() + "-" + city_text.getText().toString() + "-" + district_text.getText().toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_car;
    }

    public ArrayList<JsonBean> parseData1(String result) {//Gson 解析
        // Each array element is parsed on its own; when parsing stops on an error, the entries
        // parsed so far are returned.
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
     * Posts an empty form with the token in an X-token header; a response whose code is the string
     * "200" goes on to initJsonData.
     */
    private void getCity() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        Map<String, String> parmas = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost("https://www.logistics.example/api/userinfo/android_get_city", parmas, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Clearing thread lets the next tap on the region row start the fetch again.
                thread = null;
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    }else {
                        thread = null;
                        Toast.makeText(getContext(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The first request fetches the regions on a new thread; their parsing then
                    // posts MSG_LOAD_SUCCESS. Later requests reuse the parsed lists and show the
                    // picker directly.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中获取省市区数据
                                getCity();
                            }
                        });
                        thread.start();

                    } else {
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @Description: 省市区选择器
     */
    private void showPickerView() {// 弹出选择器
        // The three positions index the bean lists built by initJsonData; each level is read only
        // when its list has entries, so missing levels stay empty.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                if (options1Items1.size() > 0) {
                    province = options1Items1.get(options1).getProvinceName();
                }
                String city="";
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(option2).getName();
                }
                String district="";
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    district = options3Items.get(options1).get(option2).get(options3).getName();
                }
                String tx = province + city + district;
                province_text.setText(province);
                city_text.setText(city);
                // An empty district falls back to the "区" placeholder, so filtering refuses the
                // selection.
                district_text.setText(district.isEmpty() ? "区" : district);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker displays the name lists, whose order matches the bean lists read in the
        // listener.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * For each province it adds the province name, its city names and per-city district names to
     * the string lists, and matching city beans and district bean lists to the object lists. The
     * index i stays the same across all six.
     */
    private void initJsonData() {//解析数据

        // The province beans are taken from the response list as it stands rather than copied.
        options1Items1 = cityJsonBean.getData();

        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份
            JsonBeanOne province = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(province);
            ArrayList<String> city1 = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
            ArrayList<JsonBean.DataBean.SonListBeanX> mcityList = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> mOptions3 = new ArrayList<>();
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> cityDistrictNames = new ArrayList<>();
                for (int m = 0; m < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); m++) {//遍历该城市的所有区县
                    cityDistrictNames.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(m).getName());//添加该城市所有区县数据
                }
                districtNames.add(cityDistrictNames);//添加该省所有地区数据
                String cityName = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                city1.add(cityName);
                // The city bean carries only the name; its districts are kept in mOptions3 at the
                // same index c.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(cityName);
                mcityList.add(sonListBeanX);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> sonListBeans = new ArrayList<>();
                sonListBeans.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                mOptions3.add(sonListBeans);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(mcityList);
            // options2Items and options3Items gain exactly one entry per province, so options1
            // from the picker is valid for both.
            options3Items.add(mOptions3);

            options2ItemsStr.add(city1);
            options3ItemsStr.add(districtNames);
        }
        // The picker opens only after all six lists are filled; mHandler handles the message on
        // its own thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
