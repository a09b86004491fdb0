/*
 * Shows the signed-in user's shipment history as a paged list and lets the user narrow it by start
 * city, end city and day. Pull-to-refresh and every filter change reset to page 1 and call
 * own_source_list with tag "1", which replaces the list; load-more raises the page and uses tag
 * "2", which appends. A tap on a city field goes through mHandler: the first time, a worker thread
 * fetches the region tree, initJsonData flattens it into parallel picker lists, and a success
 * message opens the three-level picker. The row buttons either mark a source as usual, which
 * reloads the list, or release it again, which closes the host activity and posts the reply on
 * EventBus.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.ContactedDriverSourceOfSupplyActivity;
import com.example.zheng.great.adapter.FaHuoWodeAdapter;
import com.example.zheng.great.adapter.YusnhuAdapter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.NameAndCheckBean;
import com.example.zheng.great.bean.OwnSourceListBean;
import com.example.zheng.great.bean.ReleaseSourceAgainBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class FaHuoLishiFragment extends Fragment {
    /**
     * Backing list shared with faHuoWodeAdapter, which is built with this same instance, so it is
     * changed in place with clear and addAll and then notified; it is only assigned in initView.
     */
    private List<OwnSourceListBean.DataBean> sourceList;
    private FaHuoWodeAdapter faHuoWodeAdapter;
    private OwnSourceListBean ownSourceListBean;
    private TextView tv_date, tv_end, tv_start;
    /**
     * Says which field the next picker choice fills, "start" or "end"; the tap that opens the
     * picker sets it and onOptionsSelect reads it.
     */
    private String address;
    private JsonBean cityJsonBean;
    private AlertLoadingDialog dialog;
    private LinearLayout main_linear;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private Thread thread;
    /**
     * Name lists handed to the picker; their indices line up with options1Items1, options2Items
     * and options3Items, so a chosen province, city and district position can be mapped back to
     * ids.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * Id-bearing twins of the name lists above, read only when a picker choice is confirmed.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    private List<NameAndCheckBean> dayOptions;
    /**
     * currentPage is the 1-based page last requested. lastPageSize is the row count of the last
     * reply with code 200 and starts at 0, so a load-more before any data has arrived reports that
     * there is no more. pageSize is not sent to the server; it is only the threshold a full page
     * is compared with.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int lastPageSize = 0;
    /**
     * Filter ids of the form id1, id1-id2 or id1-id2-id3 built by the picker; null or empty means
     * no filter and goes out as an empty string.
     */
    private String start_address_id;
    private String end_address_id;
    private List<String> checkedCarLong = new ArrayList<>();
    private List<String> checkedCarType = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first page is requested from initView, so the list loads again each time the view is
        // created.
        View view = inflater.inflate(R.layout.fragment_fahuozhong, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds views, the adapter and all listeners, then issues the first replacing load; the
     * province/city/district filter row is made visible here.
     */
    private void initView(View view) {
        sourceList = new ArrayList<>();
        tv_start=view.findViewById(R.id.tv_start);
        main_linear=view.findViewById(R.id.main_linear);
        tv_date=view.findViewById(R.id.tv_date);
        LinearLayout province_city_district_linear=view.findViewById(R.id.province_city_district_linear);
        province_city_district_linear.setVisibility(View.VISIBLE);
        tv_end=view.findViewById(R.id.tv_end);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both city fields share one picker and one handler path; address records which
                // field gets the result.
                address="start";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address="end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDay(view);
            }
        });

        RecyclerView recyclerview_fahuozhuangtai = view.findViewById(R.id.recyclerview_fahuozhuangtai);
        recyclerview_fahuozhuangtai.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives sourceList itself, so later clear and addAll calls on the list are
        // what it renders after notifyDataSetChanged.
        faHuoWodeAdapter = new FaHuoWodeAdapter(R.layout.item_fahuozhuangtai,sourceList);
        faHuoWodeAdapter.setTag("2");
        recyclerview_fahuozhuangtai.setAdapter(faHuoWodeAdapter);
        faHuoWodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), ContactedDriverSourceOfSupplyActivity.class);
                // The detail screen receives the row's id as a string under the extra key "id".
                intent.putExtra("id",sourceList.get(position).getId()+"");
                startActivity(intent);
            }
        });
        faHuoWodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // rtv_1 and rtv_2 are the row's two buttons; a child click from any other view id
                // does nothing.
                if(view.getId()==R.id.rtv_1){
                    set_usual_source(sourceList.get(position).getId()+"");
                }else if (view.getId()==R.id.rtv_2){
                    release_source_again(sourceList.get(position).getId()+"");
                }
            }
        });
        final RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets to page 1 and replaces the list. finishRefresh(1000) closes the
                // header after a fixed one-second delay rather than when the reply arrives, so the
                // reply can land after the spinner is gone.
                currentPage=1;
                own_source_list("1");
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // A short last page means the end was reached. With pageSize 10, a last reply of 7
                // rows shows the no-more toast and leaves currentPage unchanged; a reply of 10
                // rows moves to the next page and appends.
                if (lastPageSize < pageSize){
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    currentPage ++;
                    own_source_list("2");
                }
                refreshlayout.finishLoadMore(1000);
            }
        });

        // Initial load with replace semantics; currentPage is still 1 here.
        own_source_list("1");

    }
    //查询发货历史
    private void own_source_list(final String tag) {
        // Posts the current filters and page with the session token; tag "1" means replace
        // (refresh or filter change) and tag "2" means append (load-more). The type field is
        // always "2", and unset start or end ids go out as empty strings.
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> map = new HashMap<>();
        HashMap<String,String> mapHead = new HashMap<>();
        map.put("type","2");
        map.put("page",currentPage+"");
        map.put("start_city_id", TextUtils.isEmpty(start_address_id)?"":start_address_id);
        map.put("end_city_id",TextUtils.isEmpty(end_address_id)?"":end_address_id);
        // The three day labels become real dates in the yyyy年MM月dd日 pattern. "全部" sends an empty
        // ymd. Any other text was already produced in that same pattern by selectDay, so it
        // is sent as it stands.
        if (tv_date.getText().toString().trim().equals("今天")){
            SimpleDateFormat sdyDateFormate = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar currentDate = new GregorianCalendar();
            map.put("ymd",sdyDateFormate.format(new Date()));
        }else if (tv_date.getText().toString().trim().equals("昨天")){
            SimpleDateFormat sdyDateFormate = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar currentDate = new GregorianCalendar();
            currentDate.add(Calendar.DATE, -1);
            map.put("ymd",sdyDateFormate.format(currentDate.getTime()));
        }else if (tv_date.getText().toString().trim().equals("前天")){
            SimpleDateFormat sdyDateFormate = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar currentDate = new GregorianCalendar();
            currentDate.add(Calendar.DATE, -2);
            map.put("ymd",sdyDateFormate.format(currentDate.getTime()));
        }else if (tv_date.getText().toString().trim().equals("全部")){
            map.put("ymd","");
        }else {
            map.put("ymd",tv_date.getText().toString().trim());
        }
        // The token is read from the "User" preferences; when none is stored the literal text
        // "Null" is sent.
        mapHead.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/source/own_source_list", map, mapHead, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                // A failed load-more undoes its page increment, so the next attempt asks for the
                // same page again; a failed refresh leaves currentPage at 1.
                if (tag.equals("2")) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                ownSourceListBean = gson.fromJson(result, OwnSourceListBean.class);

                // Only code "200" counts as success, and lastPageSize is updated only then, which
                // feeds the load-more check.
                if (ownSourceListBean.getCode().equals("200")) {
                    lastPageSize=ownSourceListBean.getData().size();
                    if (tag.equals("1")) {//刷新
                        sourceList.clear();
                    }
                    sourceList.addAll(ownSourceListBean.getData());
                    faHuoWodeAdapter.notifyDataSetChanged();

                }else {
                    // On an error code the list is emptied only when page 1 was requested, so a
                    // failed filter change shows no stale rows, while a failed load-more keeps
                    // what is already shown.
                    if (currentPage==1) {
                        sourceList.clear();
                        faHuoWodeAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getContext(), ownSourceListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    //添加常发货源
    private void set_usual_source(String id) {
        // Marks the source with this id as usual; a network failure is silent and only a 200 reply
        // triggers a reload.
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> map = new HashMap<>();
        HashMap<String,String> mapHead = new HashMap<>();
        map.put("id",id);
        mapHead.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/source/set_usual_source", map, mapHead, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
            }

            @Override
            public void onResponse(String result) {

                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result, BaseBean.class);

                if (baseBean.getCode().equals("200")) {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // On success the list is reloaded with replace semantics, starting again at
                    // page 1.
                    currentPage = 1;
                    own_source_list("1");
                }else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //再次发布货源
    private void release_source_again(String id) {
        // Asks the server to publish the source with this id again, sending type "1"; a network
        // failure is silent.
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> map = new HashMap<>();
        HashMap<String,String> mapHead = new HashMap<>();
        map.put("id",id);
        map.put("type","1");
        mapHead.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/source/release_source_again", map, mapHead, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                ReleaseSourceAgainBean releaseSourceAgainBean = gson.fromJson(result, ReleaseSourceAgainBean.class);

                if (releaseSourceAgainBean.getCode().equals("200")) {
                    Toast.makeText(getContext(), releaseSourceAgainBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // On success the host activity is finished and a ConstantEvent built with 50
                    // carries the parsed reply to EventBus subscribers; on any other code only the
                    // message is shown.
                    getActivity().finish();
                    ConstantEvent constantEvent = new ConstantEvent(50);
                    constantEvent.setReleaseSourceAgainBean(releaseSourceAgainBean);
                    EventBus.getDefault().post(constantEvent);
                }else {
                    Toast.makeText(getContext(), releaseSourceAgainBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取城市联动
    private void getCity() {

        // Fetches the region tree with an empty body. Every failure path dismisses the loading
        // dialog and clears thread so that the next tap retries; success hands off to
        // initJsonData, which ends by messaging mHandler.
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> map = new HashMap<>();
        HashMap<String,String> mapHead = new HashMap<>();
        mapHead.put("X-token", sp.getString("token", "Null"));
        apiService.okHttpPost("https://www.freight.example/api/userinfo/android_get_city", map, mapHead, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, final Exception e) {
                dialog.dismiss();
                thread = null;
            }

            @Override
            public void onResponse(String result) {
                // A parse failure here is printed, the dialog closes and the next tap asks again.
                try {
                    Gson gson = new Gson();
                    cityJsonBean = gson.fromJson(result, JsonBean.class);
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    }else {
                        Toast.makeText(getContext(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        thread = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    thread = null;
                }
            }
        });
    }

    /**
     * Builds a fresh picker on each call from the three name lists, which initJsonData must
     * already have filled; confirming a choice updates one city field and its id, then reloads
     * page 1.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions =  new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str1;
                String str2;
                String str3;
                String id1;
                String id2;
                String id3;
                // Names fall back to empty strings when a level has no entries, so a province with
                // no cities yields an empty city name.
                if (options1Items1.size() > 0) {
                    str1 = options1Items1.get(options1).getProvinceName();
                } else {
                    str1 = "";
                }
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    str2 = options2Items.get(options1).get(option2).getName();
                } else {
                    str2 = "";
                }
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    str3 = options3Items.get(options1).get(option2).get(options3).getName();
                } else {
                    str3 = "";
                }
                // Ids are read per level; a city with no districts gives an empty id3, which later
                // shortens the id chain by one part.
                id1=options1Items1.get(options1).getId();
                id2=options2Items.get(options1).get(option2).getId();
                if (options3Items.get(options1).get(option2).size()==0){
                    id3="";
                }else {
                    id3=options3Items.get(options1).get(option2).get(options3).getId();
                }

                // Picks the label to show: the deepest non-empty level wins, as long as the levels
                // above it are filled. For province P, city C and district D the field shows D;
                // with no district it shows C.
                if (TextUtils.isEmpty(str3)) {
                    if (!TextUtils.isEmpty(str2)) {
                        if (TextUtils.isEmpty(str1)) {
                            str1 = "";
                        } else {
                            str1 = str2;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(str2)) {
                        if (TextUtils.isEmpty(str1)) {
                            str1 = "";
                        } else {
                            str1 = str3;
                        }
                    }

                }
                // The id chain follows the same depth: province 11, city 22 and district 33 give
                // "11-22-33", no district gives "11-22", and an empty province id clears the
                // filter.
                if (address.equals("start")){
                    tv_start.setText(str1);
                    if (TextUtils.isEmpty(id1)){
                        start_address_id="";
                    }else{
                        if (TextUtils.isEmpty(id2)){
                            start_address_id=id1;
                        }else{
                            if (TextUtils.isEmpty(id3)){
                                start_address_id=id1+"-"+id2;
                            }else{
                                start_address_id=id1+"-"+id2+"-"+id3;
                            }
                        }
                    }
                }else if (address.equals("end")){
                    tv_end.setText(str1);
                    if (TextUtils.isEmpty(id1)){
                        end_address_id="";
                    }else{
                        if (TextUtils.isEmpty(id2)){
                            end_address_id=id1;
                        }else{
                            if (TextUtils.isEmpty(id3)){
                                end_address_id=id1+"-"+id2;
                            }else{
                                end_address_id=id1+"-"+id2+"-"+id3;
                            }
                        }
                    }
                }
                // Any new city choice resets to page 1 and replaces the list.
                currentPage = 1;

                own_source_list("1");
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The three name levels are passed together so the picker can link them, showing for each
        // province its cities and for each city its districts.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器

        pvOptions.show();
    }

    /**
     * Flattens the province, city and district tree into six parallel lists, three of names for
     * the picker and three of beans for id lookup, with indices i, c and d aligned across them.
     * options1Items1 is the reply's own province list, while each city is copied into a new bean
     * carrying only its name and id. Entries are appended to the existing lists, which stay filled
     * for later taps because thread is not reset on success.
     */
    private void initJsonData() {

        options1Items1 = cityJsonBean.getData();

        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份
            JsonBeanOne provinceOne = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(provinceOne);
            ArrayList<String> CityListStr = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaListStr = new ArrayList<>();
            ArrayList<JsonBean.DataBean.SonListBeanX> CityList = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> Province_AreaList = new ArrayList<>();
            // Each city adds one entry to every per-province list, so position c means the same
            // city in the names, the beans and the district lists.
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> AreaListStr = new ArrayList<>();
                //遍历县区
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); d++) {
                    String AreaName = cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(d).getName();
                    AreaListStr.add(AreaName);
                }
                Province_AreaListStr.add(AreaListStr);
                String CityName = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                String CityId = cityJsonBean.getData().get(i).getSon_list().get(c).getId();
                CityListStr.add(CityName);
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(CityName);
                sonListBeanX.setId(CityId);
                CityList.add(sonListBeanX);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> Province_AreaList_AreaList = new ArrayList<>();
                Province_AreaList_AreaList.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                Province_AreaList.add(Province_AreaList_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
            options2ItemsStr.add(CityListStr);
            options3ItemsStr.add(Province_AreaListStr);
        }
        // Hands control back to mHandler, which dismisses the dialog and opens the picker on the
        // handler's looper thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Each tap replaces the dialog field; the failure paths and MSG_LOAD_SUCCESS
                    // dismiss whichever dialog the field holds at that moment.
                    dialog = new AlertLoadingDialog(getContext());
                    dialog.show("请稍后...");
                    // thread is reset only when a city load fails, so getCity runs again only
                    // then. Later taps skip the request and show the picker from the lists
                    // already built.
                    if (thread == null) {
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
     * Offers seven day choices: the labels 今天, 昨天 and 前天, then the dates three to six days back in
     * yyyy年MM月dd日 form, which own_source_list later sends as they stand.
     */
    private void selectDay(final View view) {
        SimpleDateFormat sdyDateFormate = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar currentDate = new GregorianCalendar();
        // Each offset uses its own GregorianCalendar set to now, so every date is counted back
        // from the current day, not from the previous entry.
        currentDate.add(Calendar.DATE, -3);  //设置时间为前3天
        String front3Day = sdyDateFormate.format(currentDate.getTime());
        Calendar currentDate4 = new GregorianCalendar();
        currentDate4.add(Calendar.DATE, -4);  //设置时间为前4天
        String front4Day = sdyDateFormate.format(currentDate4.getTime());
        Calendar currentDate5 = new GregorianCalendar();
        currentDate5.add(Calendar.DATE, -5);  //设置时间为前5天
        String front5Day = sdyDateFormate.format(currentDate5.getTime());
        Calendar currentDate6 = new GregorianCalendar();
        currentDate6.add(Calendar.DATE, -6);  //设置时间为前6天
        String front6Day = sdyDateFormate.format(currentDate6.getTime());
        dayOptions = new ArrayList<>();
        dayOptions.add(new NameAndCheckBean("今天", false, ""));
        dayOptions.add(new NameAndCheckBean("昨天", false, ""));
        dayOptions.add(new NameAndCheckBean("前天", false, ""));
        dayOptions.add(new NameAndCheckBean(front3Day, false, ""));
        dayOptions.add(new NameAndCheckBean(front4Day, false, ""));
        dayOptions.add(new NameAndCheckBean(front5Day, false, ""));
        dayOptions.add(new NameAndCheckBean(front6Day, false, ""));

        // The window is dimmed before the popup opens; the dismiss listener restores it, so every
        // way of closing the popup also restores brightness.
        lightoff();//背景变暗
        final View view1 = LayoutInflater.from(getContext()).inflate(R.layout.poplayoutwo_yunshu, null);
        final PopupWindow popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final YusnhuAdapter yusnhuAdapter = new YusnhuAdapter(R.layout.item_yunshu, dayOptions);

        yusnhuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // The chosen label becomes the text of tv_date, which is the only place
                // own_source_list reads the day filter from.
                tv_date.setText(dayOptions.get(position).getName());
                popupWindow.dismiss();
                currentPage = 1;
                own_source_list("1");

            }
        });
        RecyclerView recyclerView = (RecyclerView) view1.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(yusnhuAdapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();//恢复亮度

            }
        });
        //动画效果
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        // The popup content slides up from one parent height below into place, speeding up over
        // 200 ms.
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        // A background drawable with focus and outside touch lets a tap outside or a back press
        // close the popup, which fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Shown across the bottom of the window that holds main_linear, matching the slide-up
        // animation.
        popupWindow.showAtLocation(main_linear, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view1.startAnimation(animation);

    }
    /**
     * Sets the host window alpha to 0.3, dimming the whole activity behind the popup; lighton sets
     * it back to 1.0.
     */
    private void lightoff() {
        //设置Activity背景变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.3f;
        getActivity().getWindow().setAttributes(params);
    }
    private void lighton() {
        //恢复背景亮度
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1.0f;
        getActivity().getWindow().setAttributes(params);
    }
}
