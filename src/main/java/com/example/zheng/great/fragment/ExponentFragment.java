/*
 * Builds a tabbed pager of PriceFragment pages each time this fragment becomes visible.
 * onFragmentVisibleChange triggers a POST that carries the stored token and uid plus this
 * fragment's "id" argument as p_id. A reply with code 0 is parsed with Gson into one tab title and
 * one PriceFragment per data entry. A FragmentPagerAdapter over those two lists is then set on the
 * ViewPager, and the TabLayout is bound to it. The callback uses id, tablayout and viewpager,
 * which are all assigned in initView.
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

import okhttp3.Call;

import org.json.JSONObject;

public class ExponentFragment extends BaseLazyFragment {

    private TabLayout tablayout;
    private ViewPager viewpager;
    /**
     * fragmentList and list_Title are parallel: index i of each belongs to the same tab, and the
     * adapter reads both by position, so they must always be filled together and stay the same
     * length.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String id;
    private List<String> list_Title = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
          return R.layout.fragment_exponent;
    }

    @Override
    protected void initView() {
        // Assumes the fragment was created with arguments holding "id". The value is sent as p_id
        // and is also handed to every child page.
        id = getArguments().getString("id");
        tablayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);




    }


    /**
     * Reads token and uid from the "User" preferences, with "" when either is absent, and posts
     * them with p_id. The response is handled in the callback below.
     */
    private void zsAttributeSon() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        ApiService apiService = ApiService.Instance();
        HashMap<String,String> map = new HashMap<>();
        map.put("token",sharedPreferences.getString("token",""));
        map.put("uid",sharedPreferences.getString("uid",""));
        map.put("p_id",id);
        apiService.okHttpPost("https://index.example/finallyApi/zsAttributeSon", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A reply arriving after the fragment has left its activity is dropped before any
                // view or Toast is touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code==0){
                        Gson gson = new Gson();
                        final ZsAttributeSon zsAttributeSon = gson.fromJson(response,ZsAttributeSon.class);
                        // Both lists are cleared before refilling because this runs on every
                        // visibility change; without it, repeat visits would stack duplicate tabs.
                        list_Title.clear();
                        fragmentList.clear();
                        for (int i = 0;i<zsAttributeSon.getData().size();i++){
                            list_Title.add(zsAttributeSon.getData().get(i).getName());
                            PriceFragment priceFragment = new PriceFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("p_id",id);
                            // The numeric id is turned into a string for the Bundle. For example,
                            // an entry id of 7 becomes "7".
                            bundle.putString("id",""+zsAttributeSon.getData().get(i).getId());
                            priceFragment.setArguments(bundle);
                            fragmentList.add(priceFragment);
                        }
                        // A fresh adapter is set on each successful load. The child fragment
                        // manager is used because the pages are nested inside this fragment.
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
                        // Rebuilds the tabs from the adapter, taking each tab's label from
                        // getPageTitle, that is, from list_Title.
                        tablayout.setupWithViewPager(viewpager);




                    }else {
                        // Any non-zero code shows the server's msg and leaves the existing tabs
                        // unchanged.
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {

                    // JSON errors, missing keys and Gson or getter failures all land here, and the
                    // user sees a fixed message.
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"数据解析异常",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Only becoming visible triggers a request; hiding does nothing. Every show refetches and
        // rebuilds the tabs.
        if (isVisible){
            zsAttributeSon();
        }
    }
}
