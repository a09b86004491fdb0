/*
 * Shows two swipeable tabs of fragments under a back button. initView finds the TabLayout and
 * ViewPager and wires the back button. initData builds the two fragments and their titles, gives
 * them to MyPagerAdapter, and links the tabs to the pager. createPresenter returns null and backV
 * does nothing.
 */
package com.example.zheng.great.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.fragment.Fragment_chang;
import com.example.zheng.great.fragment.Fragment_wo;
import com.example.zheng.great.presenter.LogisticsReleaseManagePresenter;

import java.util.ArrayList;
import java.util.List;

public class LogisticsReleaseManageActivity extends IBaseActivity<LogisticsReleaseManagePresenter> {


    private TabLayout tablayout;
    private ViewPager viewpager;

    private List<Fragment> fragmentList;
    private List<String> list_Title;

    @Override
    protected int setActivityView() {
        return R.layout.activity_logistics_release_manage;
    }

    @Override
    protected LogisticsReleaseManagePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ((RelativeLayout)findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initTablayout();
    }

    /**
     * fragmentList and list_Title are parallel: the title at each index belongs to the fragment at
     * the same index, so both must be added in the same order.
     */
    private void initTablayout() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(new Fragment_wo());
        fragmentList.add(new Fragment_chang());
        list_Title.add("我的货源");
        list_Title.add("常发货源");
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), LogisticsReleaseManageActivity.this, fragmentList, list_Title));
        // With two pages, a limit of 2 keeps the page that is not showing alive while the user
        // swipes, rather than rebuilding it.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setupWithViewPager(viewpager);
        // The listener's three callbacks are empty, so tab changes do nothing beyond what the
        // pager link already does.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    public void backV(Object object) {

    }
}
