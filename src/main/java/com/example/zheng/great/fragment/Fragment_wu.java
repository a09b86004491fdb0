/*
 * Shows a single "发货" tab over a ViewPager holding a Fragment_fa page. initView binds the
 * TabLayout and ViewPager, and initData then builds the pager, so initView must have run first. No
 * presenter is created, and backV ignores every callback.
 */
package com.example.zheng.great.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_wu extends IBaseFragment {


    private TabLayout tablayout;
    private ViewPager viewpager;


    private List<Fragment> fragmentList;
    private List<String> list_Title;

    @Override
    protected IBasePersenter createPresenter() {
        // Returning null leaves this fragment without a presenter.
        return null;
    }

    @Override
    protected void initData() {


        initTablayout();
    }

    private void initTablayout() {
        // Fresh lists on each call, so running initTablayout again does not duplicate the tab.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();


        fragmentList.add(new Fragment_fa());


        list_Title.add("发货");


        viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title));

        // The single tab takes its title from the adapter's page titles.
        tablayout.setupWithViewPager(viewpager);


        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // All three handlers have empty bodies, so tab events do no extra work here.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wu;
    }

    @Override
    protected void initView(View view) {
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void backV(Object o) {

    }



}
