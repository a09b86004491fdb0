/*
 * Lists saved items fetched from the collect endpoint with type 3. Pull-to-refresh, load-more and
 * an EventBus event of type 39 all feed the same collect method. li holds the page to request, and
 * tag says whether the result replaces or extends listInformation. collect copies both values for
 * each request, so a late callback can tell whether it is stale. Successful responses are parsed
 * into CollectThreeBean and pushed into an adapter that is built on first use. Registration with
 * EventBus in initView is paired with unregistration in onDestroy.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.FragmentInformationOneAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.CollectThreeBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.presenter.Fragment_Information_Presenter;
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

public class Fragment_Information extends IBaseFragment<Fragment_Information_Presenter>{
    private RecyclerView recy;
    private FragmentInformationOneAdapter fragmentInformationAdapter;
    /**
     * Rows collected across pages. The list is cleared by a replacing response and handed to the
     * adapter again after each successful page.
     */
    private List<CollectThreeBean.DataBean> listInformation=new ArrayList<>();
    /**
     * Page counter shared by refresh, load-more and the event handler. Each request reads it once,
     * into reqPage.
     */
    private int li=1;
    private String tag="1";
    private RefreshLayout refreshLayout;
    @Override
    protected Fragment_Information_Presenter createPresenter() {
        return new Fragment_Information_Presenter();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initData() {
        initAdapter();
        collect();
    }

    @Override
    public void backV(Object o) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initView(View view) {
        // 注册事件
        EventBus.getDefault().register(this);
        recy = view.findViewById(R.id.recy);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
                li++;
                tag ="2";
                collect();
            }
        });
    }

    private void initAdapter(){

    }
    //收藏接口
    private void collect(){
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", shared.getString("token", "Null"));
        map.put("uid", shared.getString("uid", "Null"));
        map.put("type","3");
        map.put("page",""+li);
        // Copy the mode and page for this request, because the fields can change before the
        // callback runs if the user refreshes or loads more again.
        final String reqTag = tag;
        final int reqPage = li;
        apiService.okHttpPost("https://cargo.example/personal_cargo/collect", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Undo the page step only if no later action has moved li. If a load-more to page
                // 3 fails while li is still 3, li becomes 2. If a refresh set li to 1 in the
                // meantime, li differs from reqPage and is left alone. Page 1 is never rolled
                // back.
                if (li == reqPage && reqPage > 1) {
                    li--;
                }
                Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    CollectThreeBean collectBean = gson.fromJson(response, CollectThreeBean.class);
                    // Code 0 is taken as success. Any other code shows the server's msg as a toast
                    // and leaves the list unchanged.
                    if (collectBean.getCode() == 0) {
                        // A load-more overtaken by a refresh (li back to 1) is dropped.
                        if (li < reqPage) {
                            return;
                        }
                        // A first-load or refresh response replaces the list and a load-more
                        // response appends to it. The choice uses the copied reqTag, not the
                        // current tag.
                        if (reqTag.equals("1")) {
                            listInformation.clear();
                        }
                        listInformation.addAll(collectBean.getData());
                        // The layout manager, divider and adapter are set up only on the first
                        // successful response, so the divider is added once. Later responses just
                        // rebind the list and redraw it.
                        if (fragmentInformationAdapter == null) {
                            fragmentInformationAdapter = new FragmentInformationOneAdapter(getContext());
                            recy.setLayoutManager(new LinearLayoutManager(getContext()));
                            recy.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                            fragmentInformationAdapter.setList(listInformation);
                            recy.setAdapter(fragmentInformationAdapter);


                        } else {
                            fragmentInformationAdapter.setList(listInformation);
                            fragmentInformationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(MyApp.mContext, collectBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or applying the page ends here with the
                    // parse-error toast. Examples are malformed JSON, a null bean from an empty
                    // body, or a null data array passed to addAll.
                    e.printStackTrace();
                    Toast.makeText(MyApp.mContext, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        // Event type 39 runs the same reset-and-reload as a pull-to-refresh, without the header
        // animation.
        if (event.getType() == 39 ) {
            li=1;
            tag="1";
            collect();
        }
    }
}
