/*
 * Shows one saved-items list in a pull-to-refresh RecyclerView and requests its pages from the
 * collect endpoint with type 1. initView wires the refresh and load-more gestures. Each gesture
 * adjusts the page counter li and the mode tag, then calls collect. initData needs recy already
 * found by initView; it attaches the adapter once and sends the first request. A failed load-more
 * steps li back, so the same page is asked for again next time.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.FragmentGoodsAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.presenter.Fragment_Company_Presenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;

public class Fragment_Goods extends IBaseFragment<Fragment_Company_Presenter>{
    private RecyclerView recy;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent as "page". It starts at 1, is reset to 1 on refresh and goes up by one per
     * load-more, so after two load-mores it is 3.
     */
    private int li=1;
    /**
     * Mode of the latest action: "1" for first load or refresh, "2" for load-more. onFailure reads
     * the current value to decide whether to undo the page step.
     */
    private String tag="1";
    private FragmentGoodsAdapter fragmentGoodsAdapter;
    @Override
    protected Fragment_Company_Presenter createPresenter() {
        return new Fragment_Company_Presenter();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initData() {
        // The null check stops a second initData call from replacing the adapter and layout
        // manager already on recy.
        if (fragmentGoodsAdapter==null){
            fragmentGoodsAdapter=new FragmentGoodsAdapter(getContext());
            recy.setLayoutManager(new LinearLayoutManager(getContext()));
            recy.setAdapter(fragmentGoodsAdapter);

        }
        collect();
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
                // finishRefresh(1000) closes the header after a one-second delay, whether or not
                // the request below has finished.
                refreshLayout.finishRefresh(1000);
                // Reset to page 1 before collect runs, because collect reads li when it fills the
                // request map.
                li=1;
                tag="1";
                collect();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Advance the page first; collect reads li when it builds the request, so this
                // call asks for the next page.
                li++;
                tag ="2";
                collect();
            }
        });

    }
    //收藏接口
    private void collect(){
        // shared is the inherited field. It is reloaded from the "User" preferences on every
        // request, so the current token and uid are sent.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // A missing token or uid is sent as the literal text "Null" rather than left out.
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("type","1");
        map.put("page",""+li);
        apiService.okHttpPost("https://cargo.example/personal_cargo/collect", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more steps li back. For example, if page 3 fails, li returns
                // to 2 and the next load-more asks for page 3 again. A failed refresh leaves li at
                // 1.
                if (tag.equals("2")) {
                    li--;
                }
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
