/*
 * Shows a searchable, paged list of records fetched from the shixin endpoint with type "2", in a
 * RecyclerView inside a pull-to-refresh layout. initView wires the search button and the refresh
 * and load-more gestures, and initData then builds the adapter and requests the first page. Every
 * path ends in shixin, which reads the search box and the shared page counter li. Its response
 * either replaces or extends list, the same list object the adapter was given, so rows change in
 * place and are redrawn by notifyDataSetChanged.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.LoseCreditCompanyAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.bean.ShixinOneBean;
import com.example.zheng.great.presenter.LoseCreditDriverPresenter;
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

public class LoseCreditDriverFragment extends IBaseFragment<LoseCreditDriverPresenter> {


    private RecyclerView lose_credit_company_recy;
    /**
     * Shared with the adapter through setListDriver, so clearing or adding here changes the shown
     * rows after a notify.
     */
    private List<ShixinOneBean.DataBean> list = new ArrayList<>(); //失信人列表

    private LoseCreditCompanyAdapter loseCreditCompanyAdapter;
    private EditText et_search;

    /**
     * Page number sent with the next request; starts at 1, is reset to 1 by search and refresh,
     * and goes up by one for each load-more.
     */
    private int li = 1;

    @Override
    protected LoseCreditDriverPresenter createPresenter() {
        return new LoseCreditDriverPresenter();
    }





    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * Relies on initView having set lose_credit_company_recy. The null check stops a second call
     * from building another adapter, but the first page is still fetched on every call.
     */
    private void initAdapter() {
        if (loseCreditCompanyAdapter == null) {
            loseCreditCompanyAdapter = new LoseCreditCompanyAdapter(getContext(),false);
            lose_credit_company_recy.setLayoutManager(new LinearLayoutManager(getContext()));
            loseCreditCompanyAdapter.setListDriver(list);
            lose_credit_company_recy.setAdapter(loseCreditCompanyAdapter);
        }
        shixin("1");
    }

    @Override
    protected void initView(View mView) {
        lose_credit_company_recy = mView.findViewById(R.id.lose_credit_company_recy);
        et_search = mView.findViewById(R.id.et_search);
        TextView tv_search = mView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears at once, so old rows vanish before the new search returns; refresh
                // instead keeps the old rows until its response replaces them.
                list.clear();
                loseCreditCompanyAdapter.notifyDataSetChanged();
                li = 1;
                shixin("1");
            }
        });
        RefreshLayout refreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 1000 ms whenever the response arrives.
                refreshlayout.finishRefresh(1000);
                li = 1;
                shixin("1");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Raised before the request so it asks for the next page, e.g. li 3 becomes 4 and
                // page=4 is posted.
                li++;
                shixin("2");
            }
        });
    }

    @Override
    public void backV(Object o) {
        // A null result leaves the rows as they are; any other value only redraws the adapter from
        // list.
        if (o == null) {
            return;
        }
        loseCreditCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the search and page to the shixin endpoint. Tag "1" replaces the list and any other
     * tag appends to it. A missing token is sent as "" and a missing uid as "-1". Request failures
     * that append step the page number back so the same page is asked for again.
     */
    private void shixin(String tag) {
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("title", et_search.getText().toString().trim());
        map.put("token", shared.getString("token", ""));
        map.put("uid", shared.getString("uid", "-1"));
        // Remembers the page this request asked for, so the failure handler can tell whether li
        // has moved on since.
        final int page = li;
        map.put("page", "" + li);
        api.okHttpPost("https://credit.example/user/shixin", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // With li at 4 when page 4 fails, li goes back to 3; if a refresh has reset li to
                // 1 in the meantime, li stays at 1.
                if (!tag.equals("1") && li == page) {
                    li--;
                }
            }

            @Override
            public void onResponse(String response) {
                ShixinOneBean shixinOneBean = null;
                try {
                    // Clearing inside the response, not at call time, keeps refreshed rows visible
                    // until new data arrives.
                    if (tag.equals("1")) {
                        list.clear();
                    }
                    Gson gson = new Gson();
                    shixinOneBean = gson.fromJson(response, ShixinOneBean.class);
                    // A null data field throws here; the catch below redraws the list, which tag
                    // "1" has already cleared.
                    list.addAll(shixinOneBean.getData());
                    loseCreditCompanyAdapter.setListDriver(list);
                    loseCreditCompanyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    loseCreditCompanyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.lose_credit_driver_fragment_layout;
    }
}
