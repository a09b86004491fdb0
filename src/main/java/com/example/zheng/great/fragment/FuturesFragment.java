/*
 * Builds one tab per sub-category of the parent category whose id arrives in the fragment
 * arguments, and each tab hosts a PriceFragment. Whenever the fragment becomes visible,
 * zsAttributeSon posts the stored token and uid with that id as p_id and checks the code in the
 * raw JSON. It then rebuilds the parallel title and page lists and installs a fresh pager adapter,
 * linking the tabs to it.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.BaseLazyFragment;
import com.example.zheng.great.bean.ZsAttributeSon;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class FuturesFragment extends BaseLazyFragment {

    private TabLayout tablayout;
    private ViewPager viewpager;
    /**
     * Parallel to list_Title: entry i is the page shown under title i, so both lists must be
     * filled and cleared together.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list_Title = new ArrayList<>();
    private String id;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exponent;
    }

    @Override
    protected void initView() {
        // The arguments must carry an "id"; it is used as p_id both in the request and in every
        // child page's arguments.
        id = getArguments().getString("id");
        tablayout = (TabLayout) rootView.findViewById(R.id.tablayout);

        tablayout.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);

    }

    /*
     * 加载子分类并为每个子分类建立一页
     * */
    private void zsAttributeSon() {
        SharedPreferences sp = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService api = ApiService.Instance();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", sp.getString("token", ""));
        params.put("uid", sp.getString("uid", ""));
        params.put("p_id", id);

        api.okHttpPost("https://data.example/finallyApi/zsAttributeSon", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The code and message are read with JSONObject first, so malformed JSON is
                // reported with a toast and stops here, before Gson is used.
                int code = 0;
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.getInt("code");
                    msg = jsonObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This endpoint signals success with code 0; any other code shows the server
                // message and keeps the current pages.
                if (code == 0) {

                    ZsAttributeSon bean = new Gson().fromJson(response, ZsAttributeSon.class);
                    // Both lists are cleared because this runs on every visit; without the clear,
                    // the tabs would repeat.
                    list_Title.clear();
                    fragmentList.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        list_Title.add(bean.getData().get(i).getName());
                        PriceFragment priceFragment = new PriceFragment();
                        Bundle args = new Bundle();
                        args.putString("p_id", id);
                        // Each child gets the parent id and its own sub-category id as strings.
                        args.putString("id", bean.getData().get(i).getId() + "");
                        priceFragment.setArguments(args);
                        fragmentList.add(priceFragment);
                    }

                    // A new adapter on the child fragment manager is set each time so the pager
                    // picks up the rebuilt lists.
                    viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return fragmentList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return fragmentList.size();
                        }

                        @Nullable
                        @Override
                        public CharSequence getPageTitle(int position) {
                            return list_Title.get(position);
                        }
                    });
                    // Tab labels come from getPageTitle, so the order of list_Title must match
                    // fragmentList.
                    tablayout.setupWithViewPager(viewpager);

                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            zsAttributeSon();
        }
    }


}
