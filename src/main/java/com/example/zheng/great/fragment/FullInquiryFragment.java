/*
 * Shows the signed-in user's inquiries of every type as a paged, pull-to-refresh list. Tapping a
 * row opens its detail screen, and the phone icon opens the dialer. myzixun posts the page number,
 * with the stored token in an X-token header, and replaces the list for tag "1" or appends to it
 * for tag "2". currentPage and lastPageSize are shared by the refresh, load-more and visibility
 * handlers. lastPageSize from the latest successful page decides whether load-more asks for
 * another page, and each time the fragment becomes visible the list starts again from page 1.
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
import java.util.Map;

import okhttp3.Call;

public class FullInquiryFragment extends BaseLazyFragment {
    private List<MyzixunBean.DataBean> list;
    private FullInquiryAdapter fullInquiryAdapter;
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Row count of the last successful page. It starts at 0, so a load-more before any data
     * arrives only shows the no-more toast.
     */
    private int lastPageSize=0;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_full_inquiry;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        fullInquiryAdapter = new FullInquiryAdapter(R.layout.item_inquiry,list);
        RecyclerView recyclerView =  rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(fullInquiryAdapter);
        fullInquiryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),DetailsOfInquiryActivity.class);
                // Flag 0 sends status "1" and flag 1 sends status "2"; any other flag opens the
                // detail screen with no status extra.
                if(list.get(position).getFlag()==0){
                    intent.putExtra("status","1");
                }else if(list.get(position).getFlag()==1){
                    intent.putExtra("status","2");
                }
                intent.putExtra("tid",list.get(position).getTid()+"");
                startActivity(intent);
            }
        });
        fullInquiryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_call_phone) {
                    //拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+list.get(position).getLinkphone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        RefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                myzixun("1");
                // The spinner closes after a fixed 1000 ms delay, not when the response arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A short last page means the end was reached. With pageSize 10, a page of 7 rows
                // stops here, while a full page of 10 moves on to the next page.
                if(lastPageSize < pageSize){
                    Toast.makeText(MyApp.mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else{
                    currentPage++;
                    myzixun("2");
                }
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void myzixun(final String tag) {
        final SharedPreferences shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        Map<String, String> params = new HashMap<String, String>();
        Map<String,String> heads = new HashMap<>();
        params.put("type","0");//0-全部
        params.put("page", currentPage + "");
        heads.put("X-token", shared.getString("token", "Null"));
        api.okHttpPost("https://api.example/api/Bankcard/myzixun", params,heads, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more steps the page back. If page 3 fails, currentPage
                // returns to 2 and the next load-more asks for page 3 again; a failed page-1
                // request leaves it unchanged.
                if(!tag.equals("1") && currentPage > 1){
                    currentPage--;
                }
                Toast.makeText(MyApp.mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String msg) {
                isFirst = true;
                MyzixunBean bean = new Gson().fromJson(msg, MyzixunBean.class);
                // A 401 code closes the host activity and opens login, returning before the list
                // is touched.
                if(bean.getCode().equals("401")){
                    getActivity().finish();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                if(bean.getCode().equals("200")){
                    if(tag.equals("1")){
                        list.clear();
                    }
                    // Recorded before the rows are added, so the next load-more can compare it
                    // with pageSize.
                    lastPageSize = bean.getData().size();
                    list.addAll(bean.getData());
                    fullInquiryAdapter.notifyDataSetChanged();
                }else{
                    // An error on the first page empties the list so rows from an earlier load are
                    // not left on screen; errors on later pages keep what is shown.
                    if (currentPage==1){
                        list.clear();
                        fullInquiryAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the fragment becomes visible, the list is reloaded from page 1 and replaced.
        if(isVisible){
            currentPage = 1;
            myzixun("1");
        }
    }
}
