/*
 * Shows a paged history list fetched with a token-bearing POST, with pull-to-refresh and
 * load-more. Refresh and the first load request the page in li with tag "1", which clears the
 * shared list and builds a fresh adapter. Load-more raises li and requests with tag "2", which
 * appends to the same list and notifies the existing adapter. The token comes from the "User"
 * preferences, and li is the only paging state, shared by both listeners and the request
 * callbacks.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.JiaoYiAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MypayhistroyBean;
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

public class JiaoYiActivity extends IBaseActivity implements View.OnClickListener {

    private RelativeLayout mImgBack;
    private RecyclerView mRecyclerview;
    private JiaoYiAdapter jiaoYiAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Backing list for the adapter. Tag "1" responses replace its contents and tag "2" responses
     * append to it, so the adapter shows this one list throughout.
     */
    private List<MypayhistroyBean.DataBean> list;
    private SharedPreferences sp;
    /**
     * li is the 1-based page number sent as "page". A refresh resets it to 1, and each load-more
     * adds 1 before the request. A failed load-more lowers it again; it is not lowered when a
     * request returns nothing.
     */
    private int li=1;
    @Override
    protected int setActivityView() {
        return R.layout.activity_jiao_yi;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        list=new ArrayList<>();
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mRecyclerview = (RecyclerView) findViewById(R.id.qweqrecyclerview);
        refreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(1000) closes the spinner after a fixed delay rather than when the
                // request returns, so the indicator does not track the network call.
                refreshlayout.finishRefresh(1000);
                li=1;
                mypayhistroy("1");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // li is raised before the request so the call sends the next page. For example,
                // after the first page li goes from 1 to 2, and "page" is sent as "2".
                li++;
                mypayhistroy("2");
            }
        });
    }

    @Override
    public void backV(Object object) {

    }

    @Override
    public void initData() {
        mypayhistroy("1");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    private void mypayhistroy(String tag) {
        ApiService instance = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        // When no token is stored, the header carries the literal text "Null".
        header.put("X-token",sp.getString("token","Null"));
        map.put("page",""+li);
        instance.okHttpPost("https://api.freight.example/api/User/myhistory", map,header, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more undoes its increment, and only while li is above 1. A
                // failure at li=3 puts it back to 2, so the next load-more asks for page 3 again.
                if (tag.equals("2") && li > 1) {
                    li--;
                }
                Toast.makeText(JiaoYiActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try{
                    Gson gson = new Gson();
                    MypayhistroyBean mypayhistroyBean = gson.fromJson(response, MypayhistroyBean.class);
                    // The code is compared as a string. A null code or a malformed body throws,
                    // and the catch below turns that into a parse-error toast.
                    if (mypayhistroyBean.getCode().equals("200")) {
                        if (tag.equals("1")){
                            list.clear();
                        }
                        list.addAll(mypayhistroyBean.getData());
                        if (tag.equals("1")) {
                            // A new adapter and layout manager are attached on every tag "1"
                            // success, so a refresh rebinds the RecyclerView to the cleared and
                            // refilled list.
                            jiaoYiAdapter = new JiaoYiAdapter(R.layout.jiaoyiadapter,list);
                            mRecyclerview.setLayoutManager(new LinearLayoutManager(JiaoYiActivity.this, LinearLayoutManager.VERTICAL, false));
                            mRecyclerview.setAdapter(jiaoYiAdapter);
                        }else if (tag.equals("2")){
                            jiaoYiAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(JiaoYiActivity.this, mypayhistroyBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(JiaoYiActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
