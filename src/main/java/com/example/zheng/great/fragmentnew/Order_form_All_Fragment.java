/*
 * A fragment showing the user's waybill list (request type "0") page by page, with pull-to-refresh
 * and manual load-more. waybill("1") fetches the current page and replaces the list, and
 * waybill("2") appends the next page. The fragment's list instance is handed to
 * NewOneMyOrderFormAllAdapter on the first response, so later responses only change that list and
 * call notifyDataSetChanged. Events 22 and 42 on the EventBus reset to page 1 and reload. The
 * fragment registers on its first view creation and unregisters in onDestroy.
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Order_form_All_Fragment extends Fragment {

    private RecyclerView order_form_all_recy;
    private View view;
    private MyOrderFormAllAdapter myOrderFormAllAdapter;
    private NewOneMyOrderFormAllAdapter newMyOrderFormAllAdapter;
    private RefreshLayout refreshLayout;

    private SharedPreferences sp;
    private List<WaybillBean.DataBean> list;
    private WaybillBean waybillBean;
    private String msg;
    /**
     * currentPage is the page sent with the next request. lastPageSize is the item count of the
     * last response and gates load-more against pageSize.
     */
    private int currentPage = 1, pageSize = 10, lastPageSize = 0;
    private int code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView returns the same view and
        // skips registering and loading again.
        if (view == null) {
            // The registration follows the fragment's lifetime, not the view's, and is paired with
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
            view = inflater.inflate(R.layout.way_tab2xml, container, false);
            sp = getActivity().getSharedPreferences("User",
                    Context.MODE_PRIVATE);
            list = new ArrayList<>();
            initView();
            initData();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                waybill("1");
                // The spinner stops after one second whether or not the request has returned.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: a last page of 10 items advances to page 2 and appends it. A page of 7
                // sends no request and only stops the spinner. Before the first response
                // lastPageSize is 0, so load-more does nothing.
                if (lastPageSize >= pageSize) {
                    currentPage++;
                    waybill("2");
                }
                refreshlayout.finishLoadMore(1000);
            }
        });
        //1.加载数据
        waybill("1");
    }

    //初始化adapter
    private void initAdapter() {
        // The adapter is created only after the first response. It receives the same list object,
        // and token and uid fall back to the string "Null" when missing from preferences.
        if (newMyOrderFormAllAdapter == null) {
            newMyOrderFormAllAdapter = new NewOneMyOrderFormAllAdapter(R.layout.order_form_all_new, list, 0,
                    sp.getString("token", "Null"), sp.getString("uid", "Null"));
            order_form_all_recy.setLayoutManager(new LinearLayoutManager(getContext()));
            order_form_all_recy.setAdapter(newMyOrderFormAllAdapter);
        } else {
            newMyOrderFormAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tag "1" replaces the list with the requested page and "2" appends it. On failure the tag
     * also decides whether currentPage is rolled back.
     */
    private void waybill(final String tag) {
        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        params.put("page", currentPage + "");
        params.put("type", "0");
        apiService.okHttpPost("https://freight.example/logisticsSource/getWaybillOwn",
                params, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        if (tag.equals("2")) {
                            // A failed load-more restores the previous page number, so the next
                            // attempt asks for the same page again.
                            currentPage--;
                        }
                        Toast.makeText(MyApp.mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (code == 0) {
                                Gson gson = new Gson();
                                waybillBean = gson.fromJson(response, WaybillBean.class);
                                // The page size is recorded before the list is changed. If data is
                                // null, the exception goes to the catch block and shows the
                                // parse-error toast.
                                lastPageSize = waybillBean.getData().size();
                                if (tag.equals("1")) {//刷新列表
                                    // Only a refresh clears the list, so page 1 replaces old rows
                                    // while later pages accumulate.
                                    list.clear();
                                }
                                //加入数据源
                                list.addAll(waybillBean.getData());
                                initAdapter();
                                waybillBean.getData().size();
                            } else {
                                Toast.makeText(MyApp.mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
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
        refreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹
        // Load-more stays off while the rows don't fill the screen, so a short first page cannot
        // trigger it.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * Event 22 is posted by NewOneMyOrderFormAllAdapter after a successful orderOver. Both 22 and
     * 42 reload from page 1 and replace the list.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent constantEvent) {
        if (constantEvent.getType() == 22 || constantEvent.getType() == 42) {
            currentPage = 1;
            waybill("1");//刷新运单
        }
    }

}
