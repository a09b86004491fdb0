/*
 * Shows the user's waybills from the own_order_list endpoint (type "1") in a RecyclerView, with
 * pull-to-refresh, load-more, tap-to-open details and tap-to-dial. initView sets up the adapter
 * and listeners and sends the first request. onFragmentVisibleChange requests page 1 again each
 * time the fragment becomes visible. ownOrderList posts currentPage with the saved token as a
 * header; mode "1" replaces orderList and mode "2" appends to it. The listeners and the callback
 * share currentPage and lastPageSize: load-more moves to the next page only when the previous page
 * was full, and a failed load-more moves the page back.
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
import com.example.zheng.great.activity.TransportationDetailsActivity;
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

import okhttp3.Call;

public class MyWaybillInTransitFragment extends BaseLazyFragment {

    /**
     * The adapter was built around this exact list, so it is only changed in place (clear/addAll)
     * and then notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<OwnOrderListBean.DataBean> orderList;
    private MyWaybillAdapter myWaybillAdapter;
    private int currentPage = 1; //当前页
    private int pageSize = 10;   //分页大小
    /**
     * Set only by a 200 response. It starts at 0, so a load-more before any successful response
     * falls into the "no more data" branch.
     */
    private int lastPageSize = 0; //后台返回的数据条数
    private OwnOrderListBean ownOrderListBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_waybill_cancelled;
    }

    @Override
    protected void initView() {
        orderList =new ArrayList<>();
        myWaybillAdapter =new MyWaybillAdapter(R.layout.item_my_waybill,orderList);
        RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(myWaybillAdapter);
        myWaybillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows with at least one detail open the details screen, and the first
                // detail's logistics number is passed as "id".
                if (orderList.get(position).getOrder_detail().size()!=0){
                    Intent intent = new Intent(getActivity(), TransportationDetailsActivity.class);
                    intent.putExtra("id", orderList.get(position).getOrder_detail().get(0).getLogistics_no());
                    startActivity(intent);
                }

            }
        });
        myWaybillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderList.get(position).getOrder_detail().size() == 0) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the first detail's mobile filled in; it does
                // not place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderList.get(position).getOrder_detail().get(0).getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        RefreshLayout refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // ownOrderList reads currentPage when it builds the request, so the page must be
                // reset before the call.
                currentPage = 1;
                ownOrderList("1");
                // The spinner stops after 1000 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With pageSize 10, a last page of 7 rows gives 7 < 10, so a toast shows and
                // nothing is requested. A last page of 10 rows moves page 1 to page 2 and appends
                // the results.
                if(lastPageSize < pageSize){
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else{
                    currentPage++;
                    ownOrderList("2");
                }
                refreshlayout.finishLoadMore(1000);
            }
        });
        ownOrderList("1");
    }

    /*
      我的运单列表，strType为"1"时刷新，为"2"时加载更多
   */
    private void ownOrderList(String strType) {
        SharedPreferences shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> parameters = new HashMap<>();
        HashMap<String, String> headerParam = new HashMap<>();
        // The page comes from the field, so callers set currentPage before calling this method.
        parameters.put("page",currentPage+"");
        parameters.put("type", "1");
        //请求头参数
        headerParam.put("X-token",shared.getString("token","Null"));
        apiService.okHttpPost("https://api.freight.example/api/order/own_order_list", parameters, headerParam, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // This undoes the increment from onLoadMore. For example, if page 3 fails,
                // currentPage goes back to 2, and the next load-more asks for page 3 again.
                if (strType.equals("2")) {
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(String response) {
                isFirst = true;
                Gson gson = new Gson();
                ownOrderListBean = gson.fromJson(response, OwnOrderListBean.class);
                // A 401 opens login and finishes the host activity. Processing then continues: 401
                // is not 200, so the else branch also runs.
                if (ownOrderListBean.getCode().equals("401")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().finish();
                }
                if (ownOrderListBean.getCode().equals("200")) {
                    // Stored so that onLoadMore can tell a full page from the last, partial one.
                    lastPageSize = ownOrderListBean.getData().size();
                    if(strType.equals("1")){
                        orderList.clear();
                    }
                    orderList.addAll(ownOrderListBean.getData());
                    myWaybillAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 answer on page 1 empties the list so old rows are not left on
                    // screen; on later pages the rows already loaded are kept.
                    if(currentPage == 1){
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
        // Every time the fragment becomes visible it goes back to page 1 and replaces the list.
        if (isVisible) { //可见时刷新列表
            currentPage = 1;
            ownOrderList("1");
        }
    }

}
