/*
 * Shows the user's own freight source list with pull-to-refresh and paging, and lets each row be
 * opened, deleted or republished. It also offers a three-level region picker that fills the start
 * and end labels. own_source_list posts page currentPage with an X-token header read from the
 * "User" preferences. Tag "1" replaces the list, tag "2" appends to it, and lastPageSize from the
 * last successful reply decides whether load-more may ask for another page. The picker goes
 * through mHandler: a tap records which label to fill, a worker thread fetches the city tree,
 * initJsonData flattens it into parallel lists, and MSG_LOAD_SUCCESS opens the picker.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.ContactedDriverSourceOfSupplyActivity;
import com.example.zheng.great.adapter.FaHuoWodeAdapter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.JsonBean;
import com.example.zheng.great.bean.JsonBeanOne;
import com.example.zheng.great.bean.OwnSourceListBean;
import com.example.zheng.great.bean.ReleaseSourceAgainBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class FaHuoZhongFragment extends Fragment {
    private FaHuoWodeAdapter faHuoWodeAdapter;
    /**
     * Backing list shared with the adapter. After initView it is only cleared and appended in
     * place, so notifyDataSetChanged sees every change.
     */
    private List<OwnSourceListBean.DataBean> sourceList;
    /**
     * Picker display data: level 1 holds province names. Entry i here matches index i in
     * options2ItemsStr and options3ItemsStr.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    /**
     * Level 2: for province i, the names of its cities.
     */
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    /**
     * Level 3: for province i and city c, the names of that city's areas.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    private TextView tv_start, tv_end;
    private JsonBean cityJsonBean; // 所有加载的城市JsonBean
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    /**
     * Object twins of the string lists, indexed the same way. The selection callback reads names
     * from these.
     */
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    /**
     * Null means the city tree is neither loaded nor loading; it is also reset to null on every
     * failure path of getCity.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private OwnSourceListBean ownSourceListBean;
    /**
     * Pages are 1-based. pageSize is only compared against the size of the last page received.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Starts at 0, so until the first successful reply arrives, load-more shows the no-more-data
     * message instead of requesting.
     */
    private int lastPageSize = 0;
    /**
     * Either "start" or "end", set by the tapped label. The picker callback reads it to choose
     * which TextView receives the selection.
     */
    private String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mv = inflater.inflate(R.layout.fragment_fahuozhong, container, false);
        initView(mv);
        return mv;


    }

    /**
     * Wires the list, the row and button clicks, refresh and load-more, and the two picker labels,
     * then requests the first page.
     */
    private void initView(View mv) {
        sourceList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) mv.findViewById(R.id.recyclerview_fahuozhuangtai);
        tv_start = (TextView) mv.findViewById(R.id.tv_start);
        tv_end = (TextView) mv.findViewById(R.id.tv_end);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address = "start";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                address = "end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        faHuoWodeAdapter = new FaHuoWodeAdapter(R.layout.item_fahuozhuangtai, sourceList);
        faHuoWodeAdapter.setTag("1");
        recyclerView.setAdapter(faHuoWodeAdapter);
        faHuoWodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ContactedDriverSourceOfSupplyActivity.class);
                // The row id is passed to the detail activity as a string extra.
                intent.putExtra("id", "" + sourceList.get(position).getId());
                startActivity(intent);

            }
        });
        faHuoWodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {

                // rtv_1 deletes the row's source and rtv_2 republishes it. Clicks on any other
                // child view are ignored.
                if (views.getId() == R.id.rtv_1) {
                    del_release_source("" + sourceList.get(position).getId());
                } else if (views.getId() == R.id.rtv_2) {
                    release_source_again("" + sourceList.get(position).getId());
                }
            }
        });
        RefreshLayout refreshLayout = (RefreshLayout) mv.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before fetching with tag "1", so the reply replaces the list.
                // finishRefresh(1000) ends the animation after a fixed delay, whether or not the
                // reply has arrived.
                currentPage = 1;
                own_source_list("1");
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If the last reply held 7 items, then 7 < 10, so no request is sent. If it held
                // 10, currentPage advances, for example from 1 to 2, and that page is appended.
                if (lastPageSize < pageSize) {
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();

                } else {
                    currentPage++;
                    own_source_list("2");
                }
                // The footer is closed in both branches, including when no request was sent.
                refreshLayout.finishLoadMore(1000);

            }
        });


        own_source_list("1");


    }

    /**
     * tag "1" means replace the list and "2" means append a further page. The start and end city
     * filters are always sent empty, so the picker labels do not affect this query.
     */
    private void own_source_list(final String tag) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        map.put("type", "1");
        map.put("page", "" + currentPage);
        map.put("start_city_id", "");
        map.put("end_city_id", "");
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost("https://freight.example/api/source/own_source_list", map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Undoes the load-more increment so that the next attempt asks for the same page
                // again.
                if (tag.equals("2")) {
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ownSourceListBean = gson.fromJson(response, OwnSourceListBean.class);
                // The response code is compared as the string "200".
                if (ownSourceListBean.getCode().equals("200")) {
                    // lastPageSize is updated only on success, so a failed page leaves the
                    // previous paging decision in place.
                    lastPageSize = ownSourceListBean.getData().size();
                    if (tag.equals("1")) {
                        sourceList.clear();

                    }
                    sourceList.addAll(ownSourceListBean.getData());
                    faHuoWodeAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 reply on page 1 empties the list; on later pages the rows already
                    // shown are kept.
                    if (currentPage == 1) {
                        sourceList.clear();
                        faHuoWodeAdapter.notifyDataSetChanged();
                    }
                }
                // The server msg is shown on both success and failure.
                Toast.makeText(getContext(), ownSourceListBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the row id with the token header. The reply's msg is shown either way.
     */
    private void del_release_source(String id) {
        //删除自有货源
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        map.put("id", id);
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost("https://freight.example/api/source/del_release_source", map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // After a delete succeeds, the list is reloaded from page 1.
                    currentPage = 1;
                    own_source_list("1");
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * Posts the id with type "1". On success it finishes the host activity and broadcasts the
     * reply through EventBus.
     */
    private void release_source_again(String id) {
        //重新发布自有货源
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost("https://freight.example/api/source/release_source_again", map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ReleaseSourceAgainBean releaseSourceAgainBean = gson.fromJson(response, ReleaseSourceAgainBean.class);

                if (releaseSourceAgainBean.getCode().equals("200")) {
                    Toast.makeText(MyApp.mContext, releaseSourceAgainBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    // The event is tagged 50 and carries the full reply bean for whichever
                    // subscriber handles that tag.
                    ConstantEvent constantEvent = new ConstantEvent(50);
                    constantEvent.setReleaseSourceAgainBean(releaseSourceAgainBean);
                    EventBus.getDefault().post(constantEvent);
                } else {
                    Toast.makeText(MyApp.mContext, releaseSourceAgainBean.getMsg(), Toast.LENGTH_SHORT).show();

                }


            }
        });

    }


    /**
     * ===================城市选择器===================
     */
    private void showPickerView() { // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items1.size() > 0 ?
                        options1Items1.get(options1).getProvinceName() : "")
                        + (options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2).getName() : "")
                        + (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0 ?
                        options3Items.get(options1).get(option2).get(options3).getName() : "");

                if (address.equals("start")) {
                    tv_start.setText(tx);

                } else if (address.equals("end")) {
                    tv_end.setText(tx);

                }


            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker shows the three string lists, while the callback reads the matching object
        // lists at the same indices.
        pvOptions.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        pvOptions.show();
    }

    /**
     * Rebuilds all picker lists from cityJsonBean. Clearing first keeps repeated loads from
     * stacking entries. options1Items1 is replaced by reference rather than cleared.
     */
    private void initJsonData() {//解析数据
        options1Items1Str.clear();
        options2ItemsStr.clear();
        options3ItemsStr.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items1 = cityJsonBean.getData();
        for (int i = 0; i < cityJsonBean.getData().size(); i++) {//遍历省份
            JsonBeanOne provinceJsonBean = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(provinceJsonBean);


            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();

            ArrayList<JsonBean.DataBean.SonListBeanX> cityDataList = new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> provinceCityDataList = new ArrayList<>();


            // Each city adds one entry at the same index to four lists: area names, city name,
            // name-only city object, and a copy of the city's area objects.
            for (int c = 0; c < cityJsonBean.getData().get(i).getSon_list().size(); c++) {//遍历该省份的所有城市
                ArrayList<String> cityAreaList = new ArrayList<>();
                for (int d = 0; d < cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().size(); d++) {//该城市对应地区所有数据
                    cityAreaList.add(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list().get(d).getName());
                }
                provinceAreaList.add(cityAreaList);
                String cityStr = cityJsonBean.getData().get(i).getSon_list().get(c).getName();
                cityList.add(cityStr);
                // A new city object is built holding only the name; the callback reads nothing
                // else from it.
                JsonBean.DataBean.SonListBeanX sonListBeanX = new JsonBean.DataBean.SonListBeanX();
                sonListBeanX.setName(cityStr);
                cityDataList.add(sonListBeanX);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> cityAreaDataList = new ArrayList<>();
                cityAreaDataList.addAll(cityJsonBean.getData().get(i).getSon_list().get(c).getSon_list());
                provinceCityDataList.add(cityAreaDataList);
            }
            options2Items.add(cityDataList);
            options3Items.add(provinceCityDataList);

            options2ItemsStr.add(cityList);
            options3ItemsStr.add(provinceAreaList);

        }
        // After the lists are complete, the picker is opened by posting to mHandler.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // MSG_LOAD_DATA comes from the label taps, and MSG_LOAD_SUCCESS comes from
            // initJsonData once the lists are ready.
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The worker thread is started again only after a failed load. It only calls getCity, whose
                    // callback builds the lists and sends MSG_LOAD_SUCCESS. Later taps see a
                    // non-null thread and open the picker straight away with the lists built
                    // before.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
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
            }
        }
    };


    /**
     * Runs on the worker thread and only sends the request. Every failure path resets thread to
     * null, so the next tap starts a new load.
     */
    private void getCity() {
        //获取城市
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-token", sharedPreferences.getString("token", "Null"));
        apiService.okHttpPost("https://freight.example/api/userinfo/android_get_city", map, headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                thread = null;
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // The parsed tree is kept in a field because initJsonData reads it from there.
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    if (cityJsonBean.getCode().equals("200")) {
                        initJsonData();
                    } else {
                        thread = null;
                        Toast.makeText(getContext(), cityJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse error or a missing field also allows a retry on the next tap.
                    thread = null;
                    e.printStackTrace();
                }

            }
        });
    }


}
