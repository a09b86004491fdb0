/*
 * Shows a NoScrollViewPager with two pages, Fragment_bu under "发布中" and Fragment_guan under "已关闭",
 * and links it to a TabLayout. Both lists are rebuilt on every onCreateView, and the tabs are
 * built from the pager once it has its adapter.
 */
package com.example.zheng.great.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;
import com.example.zheng.great.view.NoScrollViewPager;
import com.example.zheng.great.untils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Fragment_wo extends Fragment {
    private TabLayout tablayout;
    private NoScrollViewPager viewpager;


    private List<Fragment> fragmentList;
    private List<String> list_Title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wo, container, false);
        tablayout = view.findViewById(R.id.tablayout);
        viewpager = view.findViewById(R.id.viewpager);

        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        // Page order must match title order, so index 0 pairs with "发布中" and index 1 with "已关闭".
        fragmentList.add(new Fragment_bu());
        fragmentList.add(new Fragment_guan());

        list_Title.add("发布中");
        list_Title.add("已关闭");


        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getActivity(),fragmentList,list_Title));

        // Utils.reflex is applied to the TabLayout before the pager is attached and the tabs are
        // built.
        Utils.reflex(tablayout);
        tablayout.setupWithViewPager(viewpager);
        return view;
    }
}
