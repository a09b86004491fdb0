/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more. onCreateView reads
 * the token and uid from the "User" preferences and c_id from the fragment arguments, then asks
 * the presenter for page 1. Each request goes through news(token, uid, c_id, page), and the result
 * returns through newsSuccess. The li field holds the page and tag holds the kind of request, so
 * newsSuccess knows whether to replace the rows or append to them. An EventBus event of type 39
 * also reloads page 1; the bus registration made in onCreateView is undone in onDestroy.
 */
package com.example.zheng.great.TAb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.InforTabAdapter;
import com.example.zheng.great.base.BaseFragment;
import com.example.zheng.great.bean.InforTabFragmentBean;
import com.example.zheng.great.component.DaggerHttpComponent;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.home.TabContract;
import com.example.zheng.great.home.TabPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class InforFragment_Tab extends BaseFragment<TabPresenter> implements TabContract.View{



    private RecyclerView recyclerView;
    private List<InforTabFragmentBean.DataBean> list;
    private SharedPreferences shared;
    private String token;
    /**
     * Both values are sent with every news request; uid is parsed from a stored string, and when
     * no uid is stored the default "-1" gives -1.
     */
    private int uid,c_id;
    /**
     * One-based page number, sent as a string; for example, after two load-mores li is 3.
     */
    private int li=1;
    private InforTabAdapter inforTabAdapter;
    /**
     * "1" marks the pending response as a first page (initial load, refresh or event reload), and
     * "2" marks an appended page; newsSuccess branches on it.
     */
    private String tag="1";
    private View inflate;
    private RefreshLayout refreshLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       // initView looks its views up in inflate, so this assignment has to come first.
       inflate = inflater.inflate(getContentLouat(), container, false);
        EventBus.getDefault().register(this);
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);

        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment needs arguments; if they
        // lack the key, getInt gives 0 as the category.
        c_id = arguments.getInt("c_id");
        list=new ArrayList<>();

        token = shared.getString("token","");
        // parseInt throws if the stored uid is not numeric.
        uid = Integer.parseInt(shared.getString("uid", "-1"));
        // refreshLayout is only assigned inside initView, so initView must run before the
        // listeners below are attached.
        initView();


        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // The refresh indicator closes after one second, whatever happens to the request.
                refreshLayout.finishRefresh(1000);
                li=1;
                tag="1";
                mPresensenter.news(token,uid,c_id+"",li+"");
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                refreshLayout.finishLoadMore(1000);
                // The page advances before the request is made, so the server receives the next
                // page number.
                li++;
                tag="2";
                mPresensenter.news(token,uid,c_id+"",li+"");
            }
        });






        //设置请求
        mPresensenter.news(token,uid,c_id+"",li+"");

        return inflate;
    }

    @Override
    public int getContentLouat() {
        return R.layout.inforfragment_tab;
    }

    @Override
    public void inject() {
        DaggerHttpComponent.builder().build().inject(this);
    }

    @Override
    public void initView() {


        recyclerView = (RecyclerView) inflate.findViewById(R.id.infortab_recyclerview);
        refreshLayout = (RefreshLayout) inflate.findViewById(R.id.refreshLayout);

    }

    @Override
    public void newsSuccess(InforTabFragmentBean bean) {
        // This server message means there is no more data. On the first page the list is
        // hidden; on a later page the rows already shown stay.
        if (bean.getMsg().equals("暂无更多数据")){

            if (tag.equals("1")) {
                recyclerView.setVisibility(View.GONE);
            }

        }else {

            // Only first-page responses clear the rows, so a refresh replaces them and a load-more
            // appends to them.
            if (tag.equals("1")){
                list.clear();

            }

            list.addAll(bean.getData());

            // The first response with data sets up the layout, the divider and the adapter once.
            // Later responses only notify, because the adapter holds this same list object.
            if (inforTabAdapter==null){
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
                inforTabAdapter=new InforTabAdapter(getActivity(),list);
                recyclerView.setAdapter(inforTabAdapter);
            }else {
                inforTabAdapter.notifyDataSetChanged();
            }
        }

    }
    @Subcriber
    public void onEventMainThread(ConstantEvent event){

        // Type 39 reloads page 1 the same way pull-to-refresh does, but it shows no indicator.
        if (event.getType()==39){

            li=1;
            tag="1";
            mPresensenter.news(token,uid,c_id+"",li+"");

        }

    }




}
