/*
 * Shows one tab of paged orders, where the tab's flag arrives as the "key" argument and is sent
 * with every request together with the current page number. Pull-to-refresh, a ConstantEvent of
 * type 27, and each time the tab becomes visible all restart at page 1 in replace mode, while
 * load-more moves to the next page and appends. Two fields steer each request: li is the page, and
 * tagOne says whether the response replaces ("1") or appends ("2") rows in the list the adapter
 * holds. A failed load-more rolls the page back, so the next attempt asks for the same page again.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.DingTabAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.OrdergrouplistBean;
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
import org.simple.eventbus.Subcriber;

public class DingTabFragment extends BaseLazyFragment {

    private View view;
    private View inflate;
    private RecyclerView mWayRecyclerView;
    private DingTabAdapter adapter;
    /**
     * Row list shared with the adapter; it is cleared and refilled in place rather than replaced.
     */
    private List<OrdergrouplistBean.DataBean> ceshi;
    private String tag;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent as "page", starting at 1.
     */
    private int li =1;
    /**
     * "1" makes the next response replace the rows, and "2" makes it append them.
     */
    private String tagOne="1";

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            // The flag is read from "key" and sent as "flag". It stays null when no arguments were
            // supplied.
            tag = (String) bundle.getSerializable("key");
        }
        mWayRecyclerView = rootView.findViewById(R.id.wayRecyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1000) closes the header after a delay, whatever the outcome of the
                // request.
                refreshlayout.finishRefresh(1000);
                li = 1;
                tagOne="1";
                //加载数据
                ordergrouplist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // For example, after page 1 has loaded, load-more requests page 2 and marks the
                // response to be appended.
                li ++;
                tagOne="2";
                ordergrouplist();
            }
        });
        // No request is sent here; loading starts from the refresh, load-more, event or visibility
        // paths.
        initData();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.way_tabxml;
    }

    private void initData() {
        String name = getArguments().getString("key");
        mWayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ceshi = new ArrayList<>();
        adapter = new DingTabAdapter(MyApp.mContext, R.layout.layout_mall_order_item, ceshi,tag);
        adapter.setList(ceshi);
        mWayRecyclerView.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void ordergrouplist(){
        SharedPreferences shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> jsonMap = new HashMap<>();
        HashMap<String, String> param = new HashMap<>();
        // The saved token goes in the X-token header, or "Null" when none is stored.
        param.put("X-token", shared.getString("token", "Null"));
        jsonMap.put("page",li+"");
        jsonMap.put("flag",tag);
        String url = "https://www.freight.example/api/Integral/myOrder";
        apiService.okHttpPost(url, jsonMap, param, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more undoes its increment. If page 3 fails, li drops back to
                // 2, so the next load-more requests 3 again. The li > 1 check keeps the page from
                // going below 1.
                if (tagOne.equals("2") && li > 1){
                    li --;
                }
                Toast.makeText(MyApp.mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s) {
                try {
                    isFirst = true;
                    OrdergrouplistBean bean = new Gson().fromJson(s,OrdergrouplistBean.class);
                    // The response code is compared as the string "200".
                    if (bean.getCode().equals("200")){
                        // In replace mode the old rows are cleared before the new page is added,
                        // so a refresh never mixes stale rows with fresh ones.
                        if (tagOne.equals("1")){
                            ceshi.clear();
                            adapter.notifyDataSetChanged();
                        }
                        ceshi.addAll(bean.getData());
                        adapter.setList(ceshi);
                        adapter.notifyDataSetChanged();
                    }else {
                        // A non-200 reply empties the list only when page 1 was requested. For
                        // later pages, the rows already loaded remain on screen.
                        if (li == 1){
                            ceshi.clear();
                            adapter.notifyDataSetChanged();
                        }
                       Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // A parse or data failure shows a toast and leaves the rows as they were.
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Type 27 reloads from page 1 in replace mode; every other type is ignored.
        if (event.getType() == 27){
                li = 1;
                tagOne="1";
                ordergrouplist();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the tab becomes visible it reloads from page 1 in replace mode.
        if (isVisible){
        li = 1;
        tagOne="1";
        ordergrouplist();
        }
    }
}
