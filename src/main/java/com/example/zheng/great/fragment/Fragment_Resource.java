/*
 * Shows another saved-items list in a pull-to-refresh RecyclerView, requested from the collect
 * endpoint with type 4. initView finds the views and connects refresh and load-more to collect
 * through the page counter li and the mode tag. initData then attaches a FragmentCarAdapter and
 * sends the first request. A network failure prints the stack trace and shows a toast, and li
 * keeps its current value.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.FragmentCarAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.presenter.Fragment_Resource_Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;

public class Fragment_Resource extends IBaseFragment<Fragment_Resource_Presenter>{
    private RecyclerView recy;
    private FragmentCarAdapter fragmentCarAdapter;
    /**
     * Page sent with each request. Refresh sets it to 1 and each load-more adds one; a failure
     * does not step it back.
     */
    private int li=1;
    private String tag="1";
    private RefreshLayout refreshLayout;
    @Override
    protected Fragment_Resource_Presenter createPresenter() {
        return new Fragment_Resource_Presenter();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initData() {
        // initAdapter uses recy, so initView must have run before this.
        initAdapter();
        collect();
    }

    /**
     * Each call builds a new adapter and layout manager and attaches them to recy, replacing any
     * earlier ones.
     */
    private void initAdapter(){
        fragmentCarAdapter = new FragmentCarAdapter(getContext());
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(fragmentCarAdapter);
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initView(View view) {
        recy = view.findViewById(R.id.recy);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes one second later, whatever state the request is in.
                refreshLayout.finishRefresh(1000);
                li=1;
                tag="1";
                collect();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // li is raised before collect runs, so the request carries the next page number.
                li++;
                tag ="2";
                collect();
            }
        });

    }
    //收藏接口
    private void collect(){
        // Token and uid are read fresh from the "User" preferences for every request. Either one
        // falls back to "Null" when it is not stored.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("type","4");
        // String.valueOf(li) gives the same text as ""+li in the sibling fragments, for example
        // "2" after one load-more.
        map.put("page",String.valueOf(li));
        apiService.okHttpPost("https://cargo.example/personal_cargo/collect", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
