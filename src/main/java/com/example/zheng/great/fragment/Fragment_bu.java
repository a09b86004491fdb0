/*
 * Shows a list of posted supply entries, with an empty-state layout, loaded page by page through
 * the presenter. initAdapter runs from initData after initView has found the views. It builds the
 * adapter, wires pull-to-refresh and load-more, and sends the first request. Refresh, load-more
 * and an EventBus event of type 43 each build a new ObjectBean that wraps a SendIdeaBean holding
 * the token, uid and page. backV takes a result list and replaces or extends data according to tag
 * and replacePending. It then switches between the list and the empty layout.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.FabuAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.FaBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.SupplayOfGoodsBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.presenter.SendListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Fragment_bu extends IBaseFragment<SendListPresenter>{

    private RecyclerView recycle_tie;
    private FabuAdapter tieAdapter;
    private List<FaBean> tieBeans=new ArrayList<>();
    private ObjectBean objectBean;
    private LinearLayout send_list_linear;
    /**
     * Rows shown by tieAdapter. backV either clears this list or appends to it.
     */
    private List<SupplayOfGoodsBean.DataBean> data=new ArrayList<>();
    private int li=1;
    private String tag="1";
    /**
     * Starts true so the first result replaces data. Refresh and event type 43 set it to true
     * again, and backV resets it after one replace. This keeps a replace owed even if a load-more
     * changes tag to "2" before the refresh's result comes back.
     */
    private boolean replacePending=true;
    private RefreshLayout refreshLayout;
    @Override
    protected SendListPresenter createPresenter() {
        return new SendListPresenter();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_bu;
    }

    @Override
    protected void initData() {
        initAdapter();

    }

    @Override
    public void backV(Object o) {
        if (o == null)
            return;
        // Replace when the latest action was a refresh or a replace is still owed. Example: a
        // refresh (tag "1", flag true) is followed by a load-more (tag "2") before any result
        // arrives. The first result still clears data and resets the flag, and the second result
        // appends.
        if (tag.equals("1") || replacePending) {
            data.clear();
            replacePending = false;
        }
        // The cast expects a list of SupplayOfGoodsBean.DataBean; any other object throws
        // ClassCastException here.
        data.addAll((List<SupplayOfGoodsBean.DataBean>) o);
        // Visibility is updated before the adapter is rebound, so an empty result shows
        // send_list_linear instead of an empty list.
        setVisiable();
        tieAdapter.setList(data);
        tieAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        // 注册事件
        EventBus .getDefault().register(this);
        recycle_tie = view.findViewById(R.id.recycle_tie);
        send_list_linear = view.findViewById(R.id.send_list_linear);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus .getDefault().unregister(this);
    }

    private void initAdapter(){
        // shared must be loaded here, before the adapter and the listeners below read token and
        // uid from it.
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // The guard makes repeated initData calls keep the existing adapter. The listeners and the
        // first request below are still set up on every call.
        if (tieAdapter==null){
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recycle_tie.setLayoutManager(manager);
            // When nothing is stored, the token defaults to an empty string and the uid to "-1".
            tieAdapter = new FabuAdapter(getActivity(),shared.getString("token",""),shared.getString("uid","-1"));
            tieAdapter.setType(2);
            recycle_tie.setAdapter(tieAdapter);
        }
        // Request for the first load. Its code "-1", type 1 and context "0" are the same values
        // the refresh and load-more handlers send.
        objectBean = new ObjectBean();
        objectBean.setCode("-1");
        objectBean.setType(1);
        SendIdeaBean request = new SendIdeaBean();
        request.setToken(shared.getString("token",""));
        request.setId(shared.getString("uid","-1"));
        request.setContext("0");
        objectBean.setObj(request);
        //加载和刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                // Refresh resets to page 1 and marks a replace as owed. It then sends a newly
                // built request instead of reusing objectBean, because the page must carry the new
                // li.
                li = 1;
                tag = "1";
                replacePending = true;
                objectBean = new ObjectBean();
                objectBean.setCode("-1");
                objectBean.setType(1);
                SendIdeaBean request = new SendIdeaBean();
                request.setToken(shared.getString("token",""));
                request.setId(shared.getString("uid","-1"));
                request.setPage(li);
                request.setContext("0");
                objectBean.setObj(request);
                p.initPresenterData(objectBean);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // li is advanced before it goes into the request. replacePending is left as it is,
                // so a refresh still waiting for its result keeps priority.
                li++;
                tag = "2";
                objectBean = new ObjectBean();
                objectBean.setCode("-1");
                objectBean.setType(1);
                SendIdeaBean request = new SendIdeaBean();
                request.setToken(shared.getString("token",""));
                request.setId(shared.getString("uid","-1"));
                request.setPage(li);
                request.setContext("0");
                objectBean.setObj(request);
                p.initPresenterData(objectBean);
            }
        });
        // First load, sent after the listeners are in place.
        p.initPresenterData(objectBean);
    }

    private void setVisiable(){
        // An empty data list shows send_list_linear and hides the RecyclerView; a list with rows
        // does the reverse.
        if(data.size() > 0) {
            send_list_linear.setVisibility(View.GONE);
            recycle_tie.setVisibility(View.VISIBLE);
        }else {
            send_list_linear.setVisibility(View.VISIBLE);
            recycle_tie.setVisibility(View.GONE);
        }
    }
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Event type 43 repeats the pull-to-refresh reset and reload, but does not close the
        // header.
        if (event.getType() == 43 ) {
            li = 1;
            tag = "1";
            replacePending = true;
            objectBean = new ObjectBean();
            objectBean.setCode("-1");
            objectBean.setType(1);
            SendIdeaBean request = new SendIdeaBean();
            request.setToken(shared.getString("token",""));
            request.setId(shared.getString("uid","-1"));
            request.setPage(li);
            request.setContext("0");
            objectBean.setObj(request);
            p.initPresenterData(objectBean);
        }
    }



}
