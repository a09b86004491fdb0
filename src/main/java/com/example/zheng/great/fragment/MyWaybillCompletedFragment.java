/*
 * Lists the user's waybills of type "2" from own_order_list, a page at a time, and reloads page 1
 * whenever the fragment becomes visible or is pulled to refresh. ownOrderList posts the page
 * number with the stored token in an X-token header. Tag "1" replaces orderList and tag "2"
 * appends to it, and the adapter shows that same list. currentPage and lastPageSize are shared by
 * the gesture handlers and the response callback. Tapping a row opens its shipping details, and
 * tapping a child view dials the first contact.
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
import com.example.zheng.great.activity.ShippingCompletionDetailsActivity;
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

public class MyWaybillCompletedFragment extends BaseLazyFragment {
    private MyWaybillAdapter myWaybillAdapter;
    private List<OwnOrderListBean.DataBean> orderList;
    private OwnOrderListBean ownOrderListBean;


    private int currentPage = 1;//当前请求页码，默认为1
    private int pageSize = 10;//请求数据数量，默认为10条
    /**
     * Size of the latest successful page; 0 until then, so load-more before any success only shows
     * the no-more-data toast.
     */
    private int lastPageSize = 0;//最后一页请求的数量，默认为0条

    @Override
    protected void initView() {
        orderList = new ArrayList<>();
        myWaybillAdapter = new MyWaybillAdapter(R.layout.item_my_waybill, orderList);
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(myWaybillAdapter);
        // The detail screen gets the logistics_no of the row's first order_detail entry under the
        // "id" extra.
        myWaybillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(getActivity(), ShippingCompletionDetailsActivity.class);
                in.putExtra("id", orderList.get(position).getOrder_detail().get(0).getLogistics_no());
                startActivity(in);
            }
        });

        myWaybillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // ACTION_DIAL opens the dialer with the first order_detail mobile filled in; it
                // does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderList.get(position).getOrder_detail().get(0).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        RefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                currentPage = 1;
                ownOrderList("1");
                // Closes the header after 1000 ms, right after the request is sent, not when the
                // response comes back.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fewer than 10 rows last time means the end: with 4 rows nothing is requested,
                // while 10 rows moves currentPage on by one.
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
        parameter.put("page", currentPage + "");
        parameter.put("type", "2");
        Map<String, String> header = new HashMap<>();
        // With no stored token, the literal string "Null" is sent.
        header.put("X-token",sp.getString("token","Null"));
        api.okHttpPost("https://www.waybill.example/api/order/own_order_list", parameter,header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only load-more advanced currentPage, so only it is stepped back; a failing page
                // 5 returns it to 4.
                if (tag.equals("2")) {
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                isFirst = true;
                Gson gson = new Gson();
                ownOrderListBean = gson.fromJson(response, OwnOrderListBean.class);

                // After a 401, login opens and the host activity finishes, yet the else branch
                // below still runs because 401 is not 200.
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
                    // An error on page 1 empties the list, while on later pages the rows already
                    // loaded are kept.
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

        // Uses the same layout resource as the cancelled list, so both fragments find the same
        // recyclerview and refreshLayout ids.
        return R.layout.fragment_my_waybill_cancelled;
    }
}
