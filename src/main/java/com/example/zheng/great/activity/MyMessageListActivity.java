/*
 * Lists the driver's messages page by page, with pull-to-refresh to reload and load-more to fetch
 * the next page. getData sends the page number held in li plus a token header; its tag argument
 * tells the reply handler whether to replace the list ("1") or append to it ("2"). The adapter is
 * built on the first non-empty page and only notified afterwards. A MyInfoDeleteEvent received
 * over EventBus triggers myNewsDel, which asks the server to delete the item at that position and
 * rebuilds the adapter on success; a 401 reply sends the user to LoginActivity.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.NewsAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.MyNewsDelBean;
import com.example.zheng.great.bean.Newsbean;
import com.example.zheng.great.event.MyInfoDeleteEvent;
import com.example.zheng.great.presenter.MyMessageListPresenter;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class MyMessageListActivity extends IBaseActivity<MyMessageListPresenter> implements View.OnClickListener {
    private RecyclerView recyclerview;
    private RelativeLayout mImgBack;
    private RelativeLayout mLinera;
    /**
     * Backing list shared with NewsAdapter; getData clears or extends it and myNewsDel removes
     * from it by position.
     */
    private List<Newsbean.DataBean> list;
    private SmartRefreshLayout mRefreshLayout;
    private NewsAdapter newsAdapter;
    /**
     * Page number sent to the server, starting at 1. Refresh sets it to 1 and each load-more adds
     * one, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private int li=1;
    private SharedPreferences sp;
    private TextView text;
    private List<Newsbean.DataBean> data;
    private RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so delete events only reach this activity
        // while it exists.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MyMessageListPresenter createPresenter() {
        return new MyMessageListPresenter();
    }



    @Override
    protected int setActivityView() {
        return R.layout.activity_my_message_list;
    }

    @Override
    protected void initView() {
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mLinera = (RelativeLayout) findViewById(R.id.linera);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        text=(TextView)findViewById(R.id.text1);
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 1000 ms delay, whatever the request's
                // outcome.
                refreshlayout.finishRefresh(1000);
                li = 1;
                getData("1");
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                li ++;
                getData("2");
            }
        });
    }

    @Override
    public void initData() {
        sp=getSharedPreferences("User", Context.MODE_PRIVATE);
        getData("1");
    }

    private void getData(String tag) {
        // Falls back to the literal text "Null" when no token is saved.
        String token = sp.getString("token", "Null");
        ApiService apiService=ApiService.Instance();
        Map<String,String> map=new HashMap<String, String>();
        Map<String,String> headermap=new HashMap<>();
        headermap.put("X-token",token);
        map.put("page",""+li);
        map.put("type","1");
        apiService.okHttpGet("https://www.freight-api.example/api/drivers/message_list", map,headermap,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyMessageListActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                Newsbean newsbean = new Gson().fromJson(response,Newsbean.class);
                // Reply codes are handled as: "401" closes this screen and opens login; "200"
                // shows or appends the page; any other code clears the list only when on page 1,
                // then shows the server's message.
                if (newsbean.getCode().equals("401")) {
                    finish();
                    Intent intent = new Intent(MyMessageListActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (newsbean.getCode().equals("200")) {
                    data = newsbean.getData();
                    // A 200 carrying the no-more-data message is treated as an empty page: on a
                    // refresh the empty-state text replaces the list, on load-more only a toast
                    // appears and the list stays as it was.
                    if(newsbean.getMsg().equals("暂无更多数据")){
                        if(tag.equals("1")){
                            text.setVisibility(text.VISIBLE);
                            recyclerview.setVisibility(recyclerview.GONE);
                        }else {
                            Toast.makeText(MyMessageListActivity.this,newsbean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        text.setVisibility(text.GONE);
                        if(tag.equals("1")){
                            // Refresh replaces the existing items; load-more keeps them and adds
                            // the new page after them.
                            list.clear();
                        }

                        list.addAll(data);
                        // The first non-empty page sets up the divider, layout manager and adapter
                        // once; later pages only notify the adapter, which holds this same list
                        // object, so the divider is not added again.
                        if (newsAdapter == null) {
                            recyclerview.addItemDecoration(new DividerItemDecoration(MyMessageListActivity.this, DividerItemDecoration.VERTICAL));//添加分割线
                            recyclerview.setLayoutManager(new LinearLayoutManager(MyMessageListActivity.this, LinearLayoutManager.VERTICAL, false));
                            newsAdapter = new NewsAdapter(R.layout.newadapter, list);
                            recyclerview.setAdapter(newsAdapter);
                        } else {
                            newsAdapter.notifyDataSetChanged();
                        }
                        adapterData();
                    }
                }else {
                    // On page 1 an error clears stale items and still builds or refreshes the
                    // adapter so the emptied list is what shows.
                    if (li==1){
                        list.clear();
                        if (newsAdapter == null) {
                            recyclerview.addItemDecoration(new DividerItemDecoration(MyMessageListActivity.this, DividerItemDecoration.VERTICAL));//添加分割线
                            recyclerview.setLayoutManager(new LinearLayoutManager(MyMessageListActivity.this, LinearLayoutManager.VERTICAL, false));
                            newsAdapter = new NewsAdapter(R.layout.newadapter, list);
                            recyclerview.setAdapter(newsAdapter);
                        } else {
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(MyMessageListActivity.this,newsbean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void backV(Object object) {

    }
    private void adapterData() {
    }
    /**
     * position is resolved against list when the request is built, and the same position is
     * removed once the server answers with code 0.
     */
    private void myNewsDel(int position) {
        String token = sp.getString("token", "Null");
        String uid = sp.getString("uid", "Null");
        ApiService apiService = ApiService.Instance();
        Map<String,String> param = new HashMap<>();
        // token and uid are sent here as body parameters, with their own fallbacks "0" and "-1".
        param.put("token",sp.getString("token","0"));
        param.put("uid",sp.getString("uid","-1"));
        param.put("id",list.get(position).getId());
        apiService.okHttpPost("https://portal.example/api/personal_cargo/myNewsDel", param, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyMessageListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                MyNewsDelBean myNewsDelBean = new Gson().fromJson(response,MyNewsDelBean.class);
                if (myNewsDelBean.getCode() == 0){
                    Toast.makeText(MyMessageListActivity.this, myNewsDelBean.getMsg(), Toast.LENGTH_SHORT).show();
                    list.remove(position);
                    newsAdapter = new NewsAdapter(R.layout.newadapter, list);
                    recyclerview.setAdapter(newsAdapter);
                }else{
                    Toast.makeText(MyMessageListActivity.this, myNewsDelBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Subcriber
    public void onEventMainThread(MyInfoDeleteEvent event){
        int position = event.getPosition();
        myNewsDel(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
