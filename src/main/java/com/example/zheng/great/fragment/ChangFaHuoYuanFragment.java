/*
 * Shows the user's own cargo sources in a paged, pull-to-refresh list, lets each row be deleted or
 * republished, and fills the start and end fields from a three-level province, city and district
 * picker. List requests go through own_source_list, whose tag decides whether a page replaces
 * ("1") or extends ("2") sourceList. currentPage and lastPageSize are shared by the refresh,
 * load-more and response handlers. Tapping either field records which one in address and posts
 * MSG_LOAD_DATA. mHandler then loads city data once through getCity and initJsonData, and
 * initJsonData posts MSG_LOAD_SUCCESS to open the picker on the handler's thread.
 */
package com.example.zheng.great.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.example.zheng.great.view.AlertLoadingDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class ChangFaHuoYuanFragment extends Fragment {
    private TextView tv_start,tv_end;
    private FaHuoWodeAdapter faHuoWodeAdapter;
    private List<OwnSourceListBean.DataBean> sourceList;
    /**
     * Set to "start" or "end" by the field that was tapped. The picker's select callback compares
     * it to choose which TextView receives the chosen name.
     */
    private String address;
    private JsonBean cityJsonBean;
    /**
     * Picker display data built by initJsonData: one entry per province, then a list of city names
     * per province, then a list of district names per city. The three levels must stay
     * index-aligned, because the picker reports positions that index straight into them.
     */
    private List<JsonBeanOne> options1Items1Str = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsStr = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsStr = new ArrayList<>();
    /**
     * Bean-level mirrors of the display lists, read back by position in onOptionsSelect.
     * options1Items1 is assigned the response's province list itself rather than being filled.
     */
    private List<JsonBean.DataBean> options1Items1 = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>>> options3Items = new ArrayList<>();
    /**
     * The page number sent to the server. Refresh and delete reset it to 1, load-more increments
     * it, and a failed load-more request decrements it again.
     */
    private int currentPage=1;
    private int pageSize=10;
    private OwnSourceListBean ownSourceListBean;
    /**
     * Row count of the last successful page. Starting at 0 blocks load-more until a first page
     * arrives. A page shorter than pageSize, e.g. 7 rows when pageSize is 10, is taken as the last
     * one.
     */
    private int lastPageSize=0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fahuozhong, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        sourceList=new ArrayList<>();

        tv_start = view.findViewById(R.id.tv_start);
        tv_end = view.findViewById(R.id.tv_end);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address="start";
                // The picker is not opened here; mHandler opens it, loading city data first if it
                // has not been loaded yet.
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address="end";
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            }
        });

        RecyclerView recyclerView=view.findViewById(R.id.recyclerview_fahuozhuangtai);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds sourceList itself. Rows change by mutating this list and calling
        // notifyDataSetChanged, not by reassigning the field.
        faHuoWodeAdapter = new FaHuoWodeAdapter(R.layout.item_fahuozhuangtai,sourceList);
        faHuoWodeAdapter.setTag("3");
        recyclerView.setAdapter(faHuoWodeAdapter);

        faHuoWodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row buttons act on the item's server id: rtv_1 deletes the source and rtv_2
                // republishes it.
                if (view.getId()==R.id.rtv_1){
                    del_usual_source(sourceList.get(position).getId()+"");
                }else if (view.getId()==R.id.rtv_2){
                    release_source_again(sourceList.get(position).getId()+"");
                }
            }
        });

        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage=1;
                own_source_list("1");
                // finishRefresh(1000) closes the header after a fixed delay in milliseconds,
                // independent of when the response actually arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the previous page was short, no request is made and a toast is shown.
                // Otherwise the next page is requested and appended below the current rows.
                if (lastPageSize<pageSize){
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    currentPage+=1;
                    own_source_list("2");
                }

                refreshLayout.finishLoadMore(1000);
            }
        });

        // Initial load of page 1 as a replace.
        own_source_list("1");
    }

    //自有货源列表
    private void own_source_list(final String tag) {
        // The auth token is read from the "User" preferences and sent as the X-token header. The
        // literal "Null" is sent when no token is stored.
        SharedPreferences preferences=getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
        ApiService apiService= ApiService.Instance();
        HashMap<String,String> map=new HashMap<>();
        HashMap<String,String> map1=new HashMap<>();
        // Only the page number is posted. The load-more check compares the returned row count
        // against pageSize.
        map.put("page",currentPage+"");
        map1.put("X-token",preferences.getString("token","Null"));
        apiService.okHttpPost("https://www.cargo-app.example/api/source/get_usual_source",map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed append rolls currentPage back, so the next load-more asks for the same
                // page again. A failed replace leaves the list untouched.
                if (tag.equals("2")){
                    currentPage-=1;
                }
            }

            @Override
            public void onResponse(String response) {
                Gson gson=new Gson();
                ownSourceListBean = gson.fromJson(response, OwnSourceListBean.class);

                if (ownSourceListBean.getCode().equals("200")){
                    // Recorded before the list changes, for the next load-more check.
                    lastPageSize=ownSourceListBean.getData().size();
                    // Tag "1" replaces the rows, as after a refresh or delete. Tag "2" appends
                    // them below the existing ones.
                    if (tag.equals("1")){
                        sourceList.clear();
                    }
                    sourceList.addAll(ownSourceListBean.getData());
                    faHuoWodeAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getContext(),ownSourceListBean.getMsg(),Toast.LENGTH_SHORT).show();
                    // On an error response for page 1 the list is emptied so no stale rows stay on
                    // screen. For later pages the rows already shown are kept.
                    if (currentPage==1){
                        sourceList.clear();
                        faHuoWodeAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    //删除“我的货源”
    private void del_usual_source(String id) {
        SharedPreferences preferences=getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
        ApiService apiService=ApiService.Instance();
        HashMap<String,String> map=new HashMap<>();
        HashMap<String,String> map1=new HashMap<>();
        map.put("id",id);
        map1.put("X-token",preferences.getString("token","Null"));
        apiService.okHttpPost("https://www.cargo-app.example/api/source/del_usual_source",map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson=new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                if (baseBean.getCode().equals("200")){
                    Toast.makeText(getContext(),baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                    // After a successful delete, the list is fetched again and replaced with the
                    // first page.
                    currentPage=1;
                    own_source_list("1");
                }else {
                    Toast.makeText(getContext(),baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //再次发布
    private void release_source_again(String id) {
        SharedPreferences preferences=getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
        ApiService apiService=ApiService.Instance();
        HashMap<String,String> map=new HashMap<>();
        HashMap<String,String> map1=new HashMap<>();
        map.put("id",id);
        map.put("type","2");
        map1.put("X-token",preferences.getString("token","Null"));
        apiService.okHttpPost("https://www.cargo-app.example/api/source/release_source_again",map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson=new Gson();
                ReleaseSourceAgainBean releaseSourceAgainBean = gson.fromJson(response, ReleaseSourceAgainBean.class);
                if (releaseSourceAgainBean.getCode().equals("200")){
                    Toast.makeText(getContext(),releaseSourceAgainBean.getMsg(),Toast.LENGTH_SHORT).show();
                    // On success the hosting activity is closed, and an event with code 50
                    // carrying the response is posted on the default EventBus for its subscribers.
                    getActivity().finish();
                    ConstantEvent event=new ConstantEvent(50);
                    event.setReleaseSourceAgainBean(releaseSourceAgainBean);
                    EventBus.getDefault().post(event);
                }else {
                    Toast.makeText(getContext(),releaseSourceAgainBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Message codes for mHandler. MSG_LOAD_DATA comes from the field taps; MSG_LOAD_SUCCESS comes
     * from initJsonData once the picker lists are filled.
     */
    private final static int MSG_LOAD_DATA = 0x0001;
    private final static int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * Loading dialog shown while city data loads. It is dismissed by MSG_LOAD_SUCCESS or
     * cityLoadFailed, or at once when the data is already present.
     */
    private AlertLoadingDialog dialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // 写子线程中的操作，解析省市区数据
                    dialog = new AlertLoadingDialog(getContext());
                    dialog.show("请稍后...");
                    // City data are requested on the first tap, and again after a failed load.
                    // Later taps reuse the lists filled by initJsonData. Each tap creates a new
                    // dialog, and only the newest one is kept for dismissal.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作
                                getCity();
                            }
                        });
                        thread.start();
                    } else {
                        dialog.dismiss();
                        // 子线程已经运行过一次，基础数据已存在ArrayList中
                        showPickerView();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // 更新UI
                    dialog.dismiss();
                    showPickerView();
                    break;
            }
        }
    };

    /**
     * Non-null marks city data as requested. cityLoadFailed resets it to null so the next tap
     * retries the request.
     */
    private Thread thread;

    //获取城市
    private void getCity(){
        // Runs on the worker thread started by mHandler. The request carries only the token header
        // and an empty parameter map.
        SharedPreferences preferences=getActivity().getSharedPreferences("User",Context.MODE_PRIVATE);
        ApiService apiService=ApiService.Instance();
        HashMap<String,String> map=new HashMap<>();
        HashMap<String,String> map1=new HashMap<>();
        map1.put("X-token",preferences.getString("token","Null"));
        apiService.okHttpPost("https://www.cargo-app.example/api/userinfo/android_get_city",map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                cityLoadFailed();
            }

            @Override
            public void onResponse(String response) {
                // A parse exception or a non-200 code both go through cityLoadFailed, which resets
                // thread and closes the dialog, so no picker is shown.
                try {
                    Gson gson=new Gson();
                    cityJsonBean = gson.fromJson(response, JsonBean.class);
                    if (cityJsonBean.getCode().equals("200")){
                        initJsonData();
                    }else {
                        Toast.makeText(getContext(),cityJsonBean.getMsg(),Toast.LENGTH_SHORT).show();
                        cityLoadFailed();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    cityLoadFailed();
                }

            }
        });
    }

    private void cityLoadFailed() {
        thread = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //城市选择
    private void showPickerView() {// 弹出选择器
        OptionsPickerView ops = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str1 = "";
                String str2 = "";
                String str3 = "";

                // Each level is read only when its list is non-empty. A province without cities or
                // a city without districts therefore yields an empty string rather than an index
                // error.
                if (options1Items1.size() > 0) {
                    str1 =options1Items1.get(options1).getProvinceName();
                }

                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    str2 = options2Items.get(options1).get(option2).getName();
                }

                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    str3 = options3Items.get(options1).get(option2).get(options3).getName();
                } else {
                    str3 = "";
                }
                // Only the district name str3 is written to the field; str1 and str2 are computed
                // but not displayed.
                if (address.equals("start")){
                    tv_start.setText(str3);
                }else if (address.equals("end")){
                    tv_end.setText(str3);
                }

            }
        })
                .setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)
                .build();
        // setPicker links the three levels. Choosing province i shows options2ItemsStr[i], and
        // choosing city j shows options3ItemsStr[i][j].
        ops.setPicker(options1Items1Str, options2ItemsStr, options3ItemsStr);//三级选择器
        ops.show();
    }

    //解析省市区数据
    private void initJsonData() {             //解析数据
        options1Items1=cityJsonBean.getData();

        // Example: a province with two cities, the first having three districts, adds one
        // JsonBeanOne and a two-name city list at index i. It also adds a district list [[d1, d2,
        // d3], [...]] at index i, plus matching bean lists in options2Items and options3Items.
        for (int i=0;i<cityJsonBean.getData().size();i++){
            JsonBeanOne jsonBeanOne = new JsonBeanOne(cityJsonBean.getData().get(i).getProvinceName());
            options1Items1Str.add(jsonBeanOne);
            ArrayList<String> cityNames=new ArrayList<>();
            ArrayList<ArrayList<String>> districtNames=new ArrayList<>();
            ArrayList<JsonBean.DataBean.SonListBeanX> cityBeans=new ArrayList<>();
            ArrayList<ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean>> districtBeans=new ArrayList<>();
            for (int j=0;j<cityJsonBean.getData().get(i).getSon_list().size();j++){
                ArrayList<String> cityDistrictNames=new ArrayList<>();
                for (int k=0;k<cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().size();k++){
                    cityDistrictNames.add(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list().get(k).getName());
                }
                districtNames.add(cityDistrictNames);
                String name = cityJsonBean.getData().get(i).getSon_list().get(j).getName();
                cityNames.add(name);
                // City beans are rebuilt holding only the name, which is all onOptionsSelect
                // reads. District beans are copied from the response into a new list.
                JsonBean.DataBean.SonListBeanX sonBeanX = new JsonBean.DataBean.SonListBeanX();
                sonBeanX.setName(name);
                cityBeans.add(sonBeanX);
                ArrayList<JsonBean.DataBean.SonListBeanX.SonListBean> sonListBeans = new ArrayList<>();
                sonListBeans.addAll(cityJsonBean.getData().get(i).getSon_list().get(j).getSon_list());
                districtBeans.add(sonListBeans);
            }
            options2Items.add(cityBeans);
            options3Items.add(districtBeans);
            options2ItemsStr.add(cityNames);
            options3ItemsStr.add(districtNames);
        }
        // Tells the handler to dismiss the dialog and show the picker now that all lists are
        // filled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

}
