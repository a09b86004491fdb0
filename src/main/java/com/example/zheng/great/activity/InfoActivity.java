/*
 * Shows a paged list of news items in a RecyclerView inside a pull-to-refresh layout, fetching
 * each page by POST with the saved token sent as the X-token header. onCreate wires the refresh
 * and load-more listeners and then starts the first request. Both listeners go through initData,
 * where tag "1" means refresh (the list is replaced) and tag "2" means load more (the list is
 * appended). currentPage, lastPageSize and list are shared between the listeners and the response
 * callback, and a ConstantEvent of type 23 received over EventBus restarts from page 1. Tapping an
 * item opens InformationDetailsActivity with the item's keys as extras.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.InforTabAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.InforTabFragmentBean;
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

public class InfoActivity extends IBaseActivity {
    /**
     * Backing data for the adapter; a refresh clears it and a load-more appends to it, and later
     * updates notify the existing adapter instead of building a new one.
     */
    private List<InforTabFragmentBean.DataBean> list = new ArrayList<>();
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SharedPreferences sp;
        private InforTabAdapter inforTabAdapter;
        /**
         * Page number sent as the "page" parameter, starting at 1; it is incremented before a
         * load-more request and decremented when that request fails or is rejected.
         */
        private int currentPage = 1;
        /**
         * Items in a full page; a page shorter than this is taken as the last one.
         */
        private int pageSize = 10;
        /**
         * Size of the latest page received with code 200, starting at 0. Example: a page of 7
         * items gives 7 < 10, so the next load-more only closes its indicator and sends no
         * request.
         */
        private int lastPageSize = 0;
    @Override
    protected int setActivityView() {
        return R.layout.inforfragment_tab;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * No presenter is used; data is fetched directly through ApiService.
     */
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void backV(Object o) {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads the token from the "User" preferences of the application context.
        sp = MyApp.mContext.getSharedPreferences("User", Context.MODE_PRIVATE);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.infortab_recyclerview);

        RelativeLayout img_back = (RelativeLayout) findViewById(R.id.iv_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //关闭越界回弹功能
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // Load-more is also off when the list does not fill the screen, so a short first page
        // cannot trigger it.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        initView();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, whatever page load-more had reached.
                currentPage = 1;
                initData("1", refreshlayout);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When the last page was short, no request is sent and the indicator is simply
                // closed.
                if (lastPageSize < pageSize) {
                    refreshlayout.finishLoadMore();
                } else {
                    // The page number is advanced before the request and is stepped back on
                    // failure, so the next load-more asks for the same page again.
                    currentPage++;
                    initData("2", refreshlayout);
                }
            }
        });
        // The first load uses the refresh tag, so the list is cleared and the refresh indicator is
        // finished when the response arrives.
        initData("1", refreshLayout);

    }

    /**
     * Posts the current page with the token header, then updates list, the adapter and currentPage
     * in the callback according to the response code. tag selects which indicator to finish and
     * whether a failed request steps currentPage back. The token defaults to "Null" when none is
     * saved.
     */
    private void initData(final String tag, final RefreshLayout refreshlayout) {
        ApiService mApiService = ApiService.Instance();
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headParams = new HashMap<>();
        params.put("page", currentPage + "");
        headParams.put("X-token", sp.getString("token", "Null"));

        mApiService.okHttpPost("https://www.news-portal.example/api/index/Consultationlist", params, headParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(InfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                // A failed refresh leaves the list as it was; a failed load-more undoes its page
                // increment.
                if (tag.equals("1")) {
                    refreshlayout.finishRefresh();
                } else if (tag.equals("2")) {
                    currentPage--;
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                InforTabFragmentBean inforTabFragmentBean = gson.fromJson(response, InforTabFragmentBean.class);
                List<InforTabFragmentBean.DataBean> data = inforTabFragmentBean.getData();
                // A 401 opens the login screen and returns after finishing the indicator.
                if (inforTabFragmentBean.getCode().equals("401")) {
                    Intent intent = new Intent(InfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    if (tag.equals("1")) {
                        refreshlayout.finishRefresh();
                    } else if (tag.equals("2")) {
                        currentPage--;
                        refreshlayout.finishLoadMore();
                    }
                    return;
                } else if (inforTabFragmentBean
                        .getCode()
                        .equals("200")) {
                    // Recorded before merging, so the load-more listener can tell whether another
                    // page may exist.
                    lastPageSize = data.size();
                    if (tag.equals("1")) {
                        list.clear();
                    }
                    list.addAll(data);

                    // The layout manager, divider and adapter are set up only on the first
                    // successful response; adding the divider again would stack dividers.
                    if (inforTabAdapter == null) {

                        recyclerView.setLayoutManager(new LinearLayoutManager(InfoActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.addItemDecoration(new DividerItemDecoration(InfoActivity.this, DividerItemDecoration.VERTICAL));
                        inforTabAdapter = new InforTabAdapter(InfoActivity.this, list);
                        recyclerView.setAdapter(inforTabAdapter);

                    } else {
                        inforTabAdapter.notifyDataSetChanged();
                    }
                    // The item click handler is registered again after each successful load.
                    adapterclick();
                } else {

                    // Any other code on page 1 empties the list, so no stale items stay on screen;
                    // lastPageSize keeps its previous value in this branch.
                    if (currentPage == 1) {
                        list.clear();
                        if (inforTabAdapter == null) {

                            recyclerView.setLayoutManager(new LinearLayoutManager(InfoActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.addItemDecoration(new DividerItemDecoration(InfoActivity.this, DividerItemDecoration.VERTICAL));
                            inforTabAdapter = new InforTabAdapter(InfoActivity.this, list);
                            recyclerView.setAdapter(inforTabAdapter);

                        } else {
                            inforTabAdapter.notifyDataSetChanged();
                        }
                    }
                    // A rejected load-more returns to the previous page, so that page is requested
                    // again next time.
                    if (tag.equals("2")) {
                        currentPage--;
                    }
                }
                // Every outcome except 401 reaches this step, which closes the indicator that
                // started the request.
                if (tag.equals("1")) {
                    refreshlayout.finishRefresh();
                } else if (tag.equals("2")) {
                    refreshlayout.finishLoadMore();
                }

            }
        });

    }


    /**
     * Passes the tapped item's key as "url" and its c_id as both "keyc_id" and "zid", which
     * InformationDetailsActivity reads for collecting and for fetching the article. title, content
     * and iscollect are sent as empty strings.
     */
    private void adapterclick() {
        inforTabAdapter.SetClickItme(new InforTabAdapter.OnClickItme() {
            @Override
            public void onclick(String key, String c_id) {
                Intent intent = new Intent(InfoActivity.this, InformationDetailsActivity.class);
                intent.putExtra("url", key);
                intent.putExtra("keyc_id", c_id);
                intent.putExtra("title", "");
                intent.putExtra("content", "");
                intent.putExtra("iscollect", "");
                intent.putExtra("zid", c_id);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        final int type = event.getType();
        // Type 23 reloads from page 1, as a pull-to-refresh would.
        if (type == 23) {

            currentPage = 1;
            initData("1", refreshLayout);
        }
    }
}
