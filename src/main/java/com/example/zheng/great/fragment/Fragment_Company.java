/*
 * Shows a paged list of the user's collected items of type "2", fetched from the collect endpoint
 * and rendered in a RecyclerView through CollectAdapter. li is the page to request, and tag
 * records whether the next response replaces the list ("1") or appends to it ("2").
 * Pull-to-refresh and event types 14 and 15 reset to page 1 with tag "1", and load-more steps li
 * forward with tag "2". generation and the tag captured when each request is sent keep stale or
 * out-of-order responses from changing the list.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.CollectAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.CollectTwoBean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.presenter.Fragment_Company_Presenter;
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

public class Fragment_Company extends IBaseFragment<Fragment_Company_Presenter> {
    private RecyclerView recy;
    int page = 1;
    private CollectAdapter collectAdapter;
    private RefreshLayout refreshLayout;

    /**
     * The single list instance handed to the adapter; it is cleared on a replacing response and
     * extended on an appending one.
     */
    private List<CollectTwoBean.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; it is reset to 1 on refresh and never goes below 1 after
     * a failure.
     */
    private int li = 1;
    /**
     * "1" means the next response replaces the list, "2" means it is appended.
     */
    private String tag = "1";
    // Incremented on every replacing request so that responses to earlier requests are dropped.
    private int generation = 0;

    @Override
    protected Fragment_Company_Presenter createPresenter() {
        return new Fragment_Company_Presenter();
    }

    @Override
    protected void initData() {
        initAdapter();
        collect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Registration happens here and ends in onDestroy, so events 14 and 15 can trigger reloads
        // while the fragment exists.
        EventBus.getDefault().register(this);
        recy = view.findViewById(R.id.recy);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed one-second delay, whether or not the
                // response has arrived.
                refreshlayout.finishRefresh(1000);
                li = 1;
                tag = "1";
                collect();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // The page advances before the request, so an empty page is still skipped next
                // time; a failed page is stepped back. For example, two load-mores after a refresh
                // ask for page 3.
                li++;
                tag = "2";
                collect();
            }
        });
    }

    @Override
    public void backV(Object data) {
        ObjectBean objectBean = (ObjectBean) data;
        List<CollectTwoBean.DataBean> dataBeanList = ((List<CollectTwoBean.DataBean>) objectBean.getObj());
        // A null list shows "no more data" (没有数据了) and stops; an empty list shows the same toast.
        if (dataBeanList == null) {
            Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
            return;
        } else if (dataBeanList.isEmpty()) {
            Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_resource;
    }

    //收藏
    private void collect() {
        // Preferences are read again on every call, so a token saved after login is used on the
        // next request.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService service = ApiService.Instance();
        HashMap<String, String> paramenter = new HashMap<>();
        paramenter.put("token", shared.getString("token", "Null"));
        paramenter.put("uid", shared.getString("uid", "Null"));
        paramenter.put("type", "2");
        paramenter.put("page", "" + li);
        // Only replacing requests start a new generation, and an append shares the current one.
        // For example, refresh (generation 1), then load-more for page 2 (still 1), then refresh
        // again (generation 2): the late page 2 reply sees 1 != 2 and is dropped.
        if (tag.equals("1")) {
            generation++;
        }
        final int requestGeneration = generation;
        final String requestTag = tag;
        service.okHttpPost("https://cargo.example/personal_cargo/collect", paramenter, new CallBackUtil.CallBackString
                () {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    CollectTwoBean collectTwoBean = gson.fromJson(response, CollectTwoBean.class);
                    // Code 0 is success; any other code shows the server message and leaves the
                    // list unchanged.
                    if (collectTwoBean.getCode() == 0) {
                        // tag is taken when the request was sent. A response to a request made
                        // before a later refresh is dropped.
                        if (requestGeneration != generation) {
                            return;
                        }
                        if (requestTag.equals("1")) {
                            list.clear();
                        }
                        list.addAll(collectTwoBean.getData());
                        // The adapter and its layout manager are created on the first successful
                        // response; later responses only re-supply the same list and notify.
                        if (collectAdapter == null) {
                            collectAdapter = new CollectAdapter(getContext());
                            recy.setLayoutManager(new LinearLayoutManager(getContext()));
                            collectAdapter.setList(list);
                            recy.setAdapter(collectAdapter);
                        } else {
                            collectAdapter.setList(list);
                            collectAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(MyApp.mContext, collectTwoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more steps the page back only while it is still the current
                // generation and li is above 1, so a later retry asks for the same page again.
                if (requestTag.equals("2") && requestGeneration == generation && li > 1) {
                    li--;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initAdapter() {
    }

    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Types 14 and 15 both reload from page 1 with a replacing request, which also starts a
        // new generation.
        if (event.getType() == 14) {
            li = 1;
            tag = "1";
            collect();
        } else if (event.getType() == 15) {
            li = 1;
            tag = "1";
            collect();
        }
    }

}
