/*
 * Lists the user's inquiries of type "2" in a paged, pull-to-refresh RecyclerView, reloading page
 * 1 each time the fragment becomes visible. Tapping a row opens DetailsOfInquiryActivity with
 * status "2" and the row's tid, and tapping the phone icon opens the dialer with the row's contact
 * number. The tag passed to myzixun decides whether a response replaces ("1") or appends to ("2")
 * the list. currentPage and lastPageSize carry the paging state between the refresh, load-more and
 * response handlers. A 401 response closes the activity and opens LoginActivity.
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
import com.example.zheng.great.activity.DetailsOfInquiryActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.adapter.FullInquiryAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.MyzixunBean;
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

public class CompletionOfInquiryFragment extends BaseLazyFragment {
    private FullInquiryAdapter fullInquiryAdapter;
    /**
     * Shared with the adapter. Rows change by mutating this list and calling notifyDataSetChanged,
     * not by reassigning it.
     */
    private List<MyzixunBean.DataBean> list;
    private int currentPage=1;
    private int pageSize=10;
    /**
     * Rows in the last successful page. While it is below pageSize, e.g. 4 of 10, load-more makes
     * no request. Because it starts at 0, load-more does nothing until a page has loaded.
     */
    private int lastPageSize=0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_full_inquiry;
    }

    @Override
    protected void initView() {
        list=new ArrayList<>();
        fullInquiryAdapter = new FullInquiryAdapter(R.layout.item_inquiry, list );
        RecyclerView recyclerView=rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fullInquiryAdapter);
        fullInquiryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(),DetailsOfInquiryActivity.class);
                intent.putExtra("status","2");
                intent.putExtra("tid",""+list.get(position).getTid());
                startActivity(intent);
            }
        });
        fullInquiryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.iv_call_phone){
                    // ACTION_DIAL only fills the number into the dialer; the user still places the
                    // call.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getLinkphone()));
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                }
            }
        });

        RefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage=1;
                myzixun("1");
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (lastPageSize<pageSize){
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    currentPage+=1;
                    myzixun("2");
                }
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    //我的资讯列表
    private void myzixun(final String tag) {
        SharedPreferences preferences=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService= ApiService.Instance();
        HashMap<String, String> map=new HashMap<>();
        HashMap<String,String> map1=new HashMap<>();
        map.put("type","2");
        map.put("page", currentPage + "");
        map1.put("X-token",preferences.getString("token","Null"));
        apiService.okHttpPost("https://www.cargo-app.example/api/Bankcard/myzixun", map, map1, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more restores currentPage, so the same page is requested again
                // next time.
                if (tag.equals("2")){
                    currentPage-=1;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // isFirst is inherited from BaseLazyFragment. It is set as soon as any response
                // arrives, before the code is checked.
                isFirst=true;
                Gson gson=new Gson();
                MyzixunBean myzixunBean = gson.fromJson(response, MyzixunBean.class);
                // A 401 code finishes the activity and starts LoginActivity, and the list is left
                // unchanged.
                if (myzixunBean.getCode().equals("401")){
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else if (myzixunBean.getCode().equals("200")){
                    if (tag.equals("1")){
                        list.clear();
                    }
                    lastPageSize=myzixunBean.getData().size();
                    list.addAll(myzixunBean.getData());
                    fullInquiryAdapter.notifyDataSetChanged();
                }else {
                    // An error on page 1 empties the list; on later pages the rows already loaded
                    // stay.
                    if (currentPage==1){
                        list.clear();
                        fullInquiryAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getContext(),myzixunBean.getMsg(),Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible the list restarts from page 1, replacing earlier
        // rows. This is also the first load, since initView makes no request itself.
        if(isVisible){
            currentPage=1;
            myzixun("1");
        }
    }
}
