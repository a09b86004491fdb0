/*
 * Loads one list of price rows into a RecyclerView. The base class reports visibility changes and
 * owns isFirst. A load starts whenever the page becomes visible while isFirst is false. Only a
 * successful reply sets it, so a failed or rejected load is tried again on the next visit.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.PriceAdapter;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.ZsListBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * One sub-category page of PriceActivity's index and futures tabs. Its arguments "p_id" (the
 * category) and "id" (the sub-category) select the price rows, loaded the first time the page is
 * seen and shown through PriceAdapter.
 */
public class PriceFragment extends BaseLazyFragment {

    private RecyclerView price_list;
    private PriceAdapter priceAdapter;
    /**
     * The same instance is handed to the adapter; each load changes it in place with clear and
     * addAll, then notifies the adapter.
     */
    private List<ZsListBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_price;
    }

    @Override
    protected void initView() {
        price_list = (RecyclerView) rootView.findViewById(R.id.price_list);
        priceAdapter = new PriceAdapter(getActivity(), R.layout.item_price, list);
        price_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        price_list.setAdapter(priceAdapter);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // If the page is shown again before the first reply, a second request starts; each one
        // clears and refills the list, so the last reply wins.
        if (isVisible && !isFirst) {
            zsList();
        }
    }

    private void zsList() {
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sp.getString("token", ""));
        params.put("uid", sp.getString("uid", ""));
        // Both arguments must be set by whoever creates the fragment; if getArguments() returns
        // null, this line throws.
        params.put("p_id", getArguments().getString("p_id"));
        params.put("id", getArguments().getString("id"));
        ApiService.Instance().okHttpPost("https://index.example/finallyApi/zsList", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The reply can arrive after the fragment has left its activity; it is then
                // dropped, because the toast needs that activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    ZsListBean bean = new Gson().fromJson(response, ZsListBean.class);
                    // Code 0 is success. A null data list makes addAll throw, and the catch below
                    // reports that as a parse error.
                    if (bean.getCode() == 0) {
                        // Set before the list changes, so later visibility changes skip the
                        // request.
                        isFirst = true;
                        list.clear();
                        list.addAll(bean.getData());
                        priceAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
