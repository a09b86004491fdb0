/*
 * Shows a paged list of SupplayOfGoodsBean rows through SendListOnePresenter, with pull-to-refresh
 * and load-more. initAdapter uses the views found in initView, so initView must run first.
 * initAdapter builds the FabuAdapter once, installs the refresh and load-more listeners, and sends
 * an initial type-2 request. Every reply arrives in backV, and the shared tag field decides
 * whether it replaces the rows or appends to them. The li counter advances only when a load-more
 * page actually returns rows.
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
import com.example.zheng.great.presenter.SendListOnePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class Fragment_guan extends IBaseFragment<SendListOnePresenter> {
    private RecyclerView recycle_tie;
    private RefreshLayout refreshLayout;

    private LinearLayout send_list_linear;

    private FabuAdapter tieAdapter;
    private List<FaBean> tieBeans = new ArrayList<>();

    private List<SupplayOfGoodsBean.DataBean> data = new ArrayList<>();
    private ObjectBean objectBean;

    /**
     * Last page actually loaded: load-more asks for li+1, and backV raises li only when that page
     * has rows. For example, with li=2 a load-more asks for page 3; if page 3 is empty li stays 2,
     * so the next pull asks for page 3 again.
     */
    private int li=1;
    private String tag="1";//1.刷新，2加载更多

    @Override
    protected SendListOnePresenter createPresenter() {
        return new SendListOnePresenter();
    }

    @Override
    protected void initData() {
        initAdapter();
    }


    private void initAdapter() {
        shared=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        // The adapter is built once with the stored token and uid (default "-1"); later calls keep
        // the existing one.
        if(tieAdapter==null) {
            LinearLayoutManager manager=new LinearLayoutManager(getActivity());
            recycle_tie.setLayoutManager(manager);
            tieAdapter=new FabuAdapter(getActivity(),shared.getString("token",""),shared.getString("uid","-1"));
            tieAdapter.setType(3);
            recycle_tie.setAdapter(tieAdapter);
        }

        // The first request is type 2 with context "1" and no page set, while the refresh and
        // load-more listeners send type 1 with an explicit page.
        objectBean=new ObjectBean();
        objectBean.setCode("-1");
        objectBean.setType(2);
        SendIdeaBean b=new SendIdeaBean();
        b.setToken(shared.getString("token",""));
        b.setId(shared.getString("uid","-1"));
        b.setContext("1");
        objectBean.setObj(b);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                // Refresh resets to page 1 and sets tag "1", so backV replaces the rows with the
                // reply.
                li=1;
                tag="1";
                objectBean=new ObjectBean();
                objectBean.setCode("-1");
                objectBean.setType(1);
                SendIdeaBean bean=new SendIdeaBean();
                bean.setToken(shared.getString("token",""));
                bean.setId(shared.getString("uid","-1"));
                bean.setPage(li);
                bean.setContext("1");
                objectBean.setObj(bean);
                p.initPresenterData(objectBean);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                tag="2";
                objectBean=new ObjectBean();
                objectBean.setCode("-1");
                objectBean.setType(1);
                SendIdeaBean bean=new SendIdeaBean();
                bean.setToken(shared.getString("token",""));
                bean.setId(shared.getString("uid","-1"));
                // Asks for the next page without changing li; backV raises li only once that page
                // arrives with rows.
                bean.setPage(li+1);
                bean.setContext("1");
                objectBean.setObj(bean);
                p.initPresenterData(objectBean);

            }
        });
        // Sent while tag still holds its initial "1", so the first reply replaces rather than
        // appends.
        p.initPresenterData(objectBean);

    }



    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        recycle_tie=view.findViewById(R.id.recycle_tie);
        send_list_linear=view.findViewById(R.id.send_list_linear);
        refreshLayout=view.findViewById(R.id.refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void backV(Object result) {
        if(result==null)return;
        // The presenter's result is cast directly to a row list; any other object type would throw
        // here.
        List<SupplayOfGoodsBean.DataBean> list=(List<SupplayOfGoodsBean.DataBean>) result;
        // In refresh mode the old rows are dropped; in load-more mode an empty page appends
        // nothing and leaves li unchanged.
        if(tag.equals("1")){
            data.clear();
        }else if(!list.isEmpty()){
            li++;
        }
        data.addAll(list);
        setVisiable();
        tieAdapter.setList(data);
        tieAdapter.notifyDataSetChanged();
    }
    private void setVisiable() {
        if(data.size()>0){
            send_list_linear.setVisibility(View.GONE);
            recycle_tie.setVisibility(View.VISIBLE);
        }else {
            send_list_linear.setVisibility(View.VISIBLE);
            recycle_tie.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_guan;
    }
}
