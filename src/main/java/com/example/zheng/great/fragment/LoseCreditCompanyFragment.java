/*
 * Lists the records returned by the shixin endpoint, filtered by the text in the search box, with
 * search, pull-to-refresh and load-more paging. Search, refresh, load-more and the initial load
 * all go through shixin. It posts type 1, the trimmed search text, the stored token and uid, and
 * the current page, then replaces the rows for tag "1" or appends them for tag "2". The page field
 * is shared by all these triggers, and initData builds the adapter once over the same list before
 * fetching page 1.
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
import com.example.zheng.great.bean.ShixinBean;
import com.example.zheng.great.presenter.LoseCreditCompanyPresenter;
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

public class LoseCreditCompanyFragment extends IBaseFragment<LoseCreditCompanyPresenter> {

    private RecyclerView lose_credit_company_recy;
    private LoseCreditCompanyAdapter loseCreditCompanyAdapter;
    private EditText et_search;
    /**
     * The adapter is handed this same list, so rows added or cleared here appear on screen after a
     * notify.
     */
    private List<ShixinBean.DataBean> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getFragmentLayout() {
        return R.layout.lose_credit_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        lose_credit_company_recy = view.findViewById(R.id.lose_credit_company_recy);
        et_search = view.findViewById(R.id.et_search);
        TextView search = view.findViewById(R.id.tv_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old results are cleared and shown as empty at once, before the response to the
                // new search arrives.
                list.clear();
                loseCreditCompanyAdapter.notifyDataSetChanged();
                page = 1;
                shixin("1");
            }
        });


        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The spinner closes after 1000 ms, regardless of the request.
                refreshLayout.finishRefresh(1000);
                page = 1;
                shixin("1");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                refreshLayout.finishLoadMore(1000);
                // The page is advanced before the request; if the request fails, shixin steps it
                // back.
                page++;
                shixin("2");
            }
        });

    }

    @Override
    protected void initData() {

        initAdapter();
    }

    private void initAdapter() {
        // The null check keeps a single adapter if initData runs again, but page 1 is still
        // fetched each time.
        if (loseCreditCompanyAdapter == null) {
            loseCreditCompanyAdapter = new LoseCreditCompanyAdapter(getContext(), true);
            lose_credit_company_recy.setLayoutManager(new LinearLayoutManager(getContext()));
            loseCreditCompanyAdapter.setListCompany(list);
            lose_credit_company_recy.setAdapter(loseCreditCompanyAdapter);
        }
        shixin("1");

    }

    private void shixin(final String tag){
        // The preferences supply the token and uid; a missing uid is sent as "-1".
        shared= getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("title",et_search.getText().toString().trim());
        params.put("token",shared.getString("token",""));
        params.put("uid",shared.getString("uid","-1"));
        params.put("page",""+page);

        api.okHttpPost("https://data.example/user/shixin", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Only a failed load-more steps back. If page 3 fails, the page returns to 2 and
                // the next load-more asks for page 3 again.
                if (tag.equals("2") && page > 1){
                    page--;
                }
            }

            @Override
            public void onResponse(String s) {
                try{

                    // Tag "1" replaces the rows and any other tag appends. Parse errors are
                    // printed and the adapter is refreshed with the rows that remain.
                    if (tag.equals("1")){
                        list.clear();
                    }

                    ShixinBean bean = new Gson().fromJson(s,ShixinBean.class);
                    list.addAll(bean.getData());
                    // The same list is set again before notifying, which keeps the adapter pointed
                    // at it.
                    loseCreditCompanyAdapter.setListCompany(list);
                    loseCreditCompanyAdapter.notifyDataSetChanged();
                }catch (Exception ex){
                    ex.printStackTrace();
                    loseCreditCompanyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected LoseCreditCompanyPresenter createPresenter() {
        return new LoseCreditCompanyPresenter();
    }

    @Override
    public void backV(Object o) {

    }
}
