/*
 * Shows one paged list of the user's waybills, requested with type "1" and passed to the adapter
 * with the value 1. onCreateView inflates the layout once and, in order, finds the views, connects
 * the refresh and load-more listeners, and sends the first request. waybill is the only place data
 * enters: it posts token, uid, page and type, parses the reply and either replaces or appends to
 * the list shared with the adapter. currentPage and lastPageSize carry the paging state between
 * calls, and a bus event of type 22 or 42 triggers a reload from page 1.
 */
package com.example.zheng.great.fragmentnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.WaybillBean;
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
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Order_form_Pending_Fragment extends Fragment{
    private View view;
    private RecyclerView order_form_all_recy;
    private MyOrderFormAllAdapter myOrderFormAllAdapter;
    private NewOneMyOrderFormAllAdapter newMyOrderFormAllAdapter;
    private RefreshLayout refreshLayout;
    private SharedPreferences sp;
    private int currentPage = 1;//请求页码。从1开始
    private int pageSize = 10;//请求的条目数量 
    /**
     * Decides whether load-more continues: for example, 10 rows on the last page allow page 2,
     * while 3 rows end paging until a refresh.
     */
    private int lastPageSize = 0;//上一页请求的结果的条目长度，用于标记是否可以继续加载下一下
    private WaybillBean waybillBean;
    /**
     * The adapter keeps this same object, so changes made by waybill show up after a single
     * notify.
     */
    private List<WaybillBean.DataBean> list;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is cached, the setup block, including bus registration, runs once even
        // when the view is requested again.
        if (view==null){
            EventBus.getDefault().register(this);
            view=inflater.inflate(R.layout.way_tab2xml,container,false);
            // token and uid come from the "User" preferences, with the text "Null" used when
            // either is missing.
            sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
            list = new ArrayList<>();
            initView();
            // initData needs the refreshLayout that initView found just before.
            initData();
        }
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting from page 1 with tag "1" makes the next successful reply replace all
                // rows.
                currentPage = 1;//页数改为1
                waybill("1");
                // The spinner is closed after 1000 ms, independently of when the request finishes.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No request is made unless the previous page was full; lastPageSize starts at 0,
                // so nothing happens before the first reply.
                if (lastPageSize >= pageSize) {
                    currentPage++;
                    waybill("2");
                }
                refreshlayout.finishLoadMore(1000);
            }
        });
        // Loads page 1 once the listeners are attached.
        waybill("1");
    }



    /**
     * The first successful reply creates the adapter and the layout manager; every later reply
     * only calls notifyDataSetChanged on the same list.
     */
    private void initAdapter() {
        if (newMyOrderFormAllAdapter == null) {
            newMyOrderFormAllAdapter = new NewOneMyOrderFormAllAdapter(R.layout.order_form_all_new, list, 1, sp.getString("token", "Null"), sp.getString("uid", "Null"));
            order_form_all_recy.setLayoutManager(new LinearLayoutManager(getContext()));
            order_form_all_recy.setAdapter(newMyOrderFormAllAdapter);
        } else {
            newMyOrderFormAllAdapter.notifyDataSetChanged();
        }
    }


    /**
     * tag "1" means replace and tag "2" means append; the caller sets currentPage before calling.
     */
    private void waybill(final String tag) {
        ApiService service = ApiService.Instance();
        Map map = new HashMap<>();
        map.put("token",sp.getString("token","Null"));
        map.put("uid",sp.getString("uid","Null"));
        map.put("page",""+currentPage);
        map.put("type","1");
        service.okHttpPost("https://api.example/logisticsSource/getWaybillOwn", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Reverts the increment from onLoadMore so the same page is retried next time; for
                // example, a failed page 3 returns currentPage to 2. The page never drops below 1.
                if (tag.equals("2") && currentPage > 1) {
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo=new JSONObject(response);
                    int code = jo.getInt("code");
                    String message = jo.getString("msg");
                    // Only code 0 is parsed into WaybillBean; other codes show msg.
                    if (code==0) {
                        Gson gson = new Gson();
                        waybillBean=gson.fromJson(response, WaybillBean.class);
                        // Set from the new page before the list changes, so the next load-more
                        // depends only on this reply.
                        lastPageSize = waybillBean.getData().size();
                        // The rows are cleared only after a successful parse, so a failed refresh
                        // keeps the old rows visible.
                        if (tag.equals("1")) {
                            list.clear();
                        }
                        list.addAll(waybillBean.getData());
                        initAdapter();
                        waybillBean.getData().size();
                    } else {
                        // A server error on a load-more rolls the page back, just as a network
                        // failure does.
                        if (tag.equals("2") && currentPage > 1) {
                            currentPage--;
                        }
                        Toast.makeText(MyApp.mContext,message,Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A bad body, a missing field or a null data array lands here and leaves both
                    // the list and the page as they were.
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initView() {
        order_form_all_recy = (RecyclerView) view.findViewById(R.id.wayRecyclerView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载
        refreshLayout.setEnableOverScrollDrag(false);//禁止越界拖动
        refreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Types 22 and 42 reload from page 1 as a refresh does, but without the spinner.
        if (event.getType() == 22||event.getType()==42) {
            //重新加载数据
            currentPage = 1;
            waybill("1");
        }
    }
}
