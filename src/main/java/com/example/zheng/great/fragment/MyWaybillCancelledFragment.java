/*
 * Lists the user's waybills of type "3" from own_order_list, a page at a time, reloading page 1
 * whenever the fragment becomes visible or is pulled to refresh and asking for further pages on
 * load-more. ownOrderList posts the page number with the stored token in an X-token header. Tag
 * "1" replaces the list and tag "2" appends to it. The gesture handlers and the response callback
 * share currentPage and lastPageSize, and the size of the latest successful page decides whether
 * load-more sends anything at all.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zheng.great.R;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.adapter.MyWaybillAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.OwnOrderListBean;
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

public class MyWaybillCancelledFragment extends BaseLazyFragment {
    private int currentPage = 1;//当前请求页码，默认为1
    private int pageSize = 10;//请求数据数量，默认为10条
    /**
     * Stays 0 until a request succeeds, so load-more before then only shows the no-more-data
     * toast.
     */
    private int lastPageSize = 0;//最后一页请求的数量，默认为0条
    private List<OwnOrderListBean.DataBean> orderList;
    private MyWaybillAdapter myWaybillAdapter;
    private OwnOrderListBean ownOrderListBean;
    @Override
    protected void initView() {
        orderList = new ArrayList<>();
        // The adapter holds this same list, so clearing or adding here and then notifying updates
        // the rows.
        myWaybillAdapter = new MyWaybillAdapter(R.layout.item_my_waybill, orderList);
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(myWaybillAdapter);

        myWaybillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dials the mobile of the row's first order_detail entry; ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderList.get(position).getOrder_detail().get(0).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        RefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                currentPage=1;
                ownOrderList("1");
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A short page marks the end: 7 rows last time is under 10, so nothing is
                // requested, while exactly 10 rows moves on to the next page.
                if (lastPageSize < pageSize) {
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    currentPage++;
                    ownOrderList("2");
                }
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    private void ownOrderList(String tag) {
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        Map<String, String> parameter = new HashMap();
        parameter.put("page",currentPage+"");
        parameter.put("type","3");
        Map<String, String> header = new HashMap<>();
        // With no stored token, the literal string "Null" is sent.
        header.put("X-token",sp.getString("token","Null"));
        api.okHttpPost("https://www.waybill.example/api/order/own_order_list", parameter,header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only load-more advanced currentPage, so only it is stepped back, e.g. a failing
                // page 3 returns currentPage to 2.
                if (tag.equals("2")) {
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                isFirst = true;
                Gson gson =new Gson();
                ownOrderListBean = gson.fromJson(response, OwnOrderListBean.class);

                // A 401 opens login and finishes the host activity; since 401 is not 200, the else
                // branch below still runs and shows the server message.
                if (ownOrderListBean.getCode().equals("401")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                }
                if (ownOrderListBean.getCode().equals("200")) {
                    lastPageSize = ownOrderListBean.getData().size();
                    if (tag.equals("1")) {
                        orderList.clear();
                    }
                    orderList.addAll(ownOrderListBean.getData());
                    myWaybillAdapter.notifyDataSetChanged();
                } else {
                    // On page 1 an error empties the list; on later pages the rows already loaded
                    // stay.
                    if (currentPage == 1) {
                        orderList.clear();
                        myWaybillAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), ownOrderListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible, the list restarts from page 1 and replaces what
        // was shown.
        if (isVisible) {
            currentPage = 1;
            ownOrderList("1");
        }
    }
    @Override
    protected int getLayoutResource() {

        return R.layout.fragment_my_waybill_cancelled;
    }

}
