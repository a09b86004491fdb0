/*
 * Shows a waybill screen with three tabs, titled in transit, completed and cancelled, each backed
 * by its own fragment. initView looks up the tab bar, the pager and the back button, then calls
 * initTablayout. That method fills two parallel lists, hands them to a FragmentStatePagerAdapter
 * and links the tab bar to the pager.
 */
package com.example.zheng.great.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.fragment.MyWaybillCancelledFragment;
import com.example.zheng.great.fragment.MyWaybillCompletedFragment;
import com.example.zheng.great.fragment.MyWaybillInTransitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的运单界面
 */
public class MyWaybillActivity extends IBaseActivity implements View.OnClickListener {

    private LinearLayout iv_back;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Pages in tab order; each index matches the same index in list_Title.
     */
    private List<Fragment> fragmentList;
    /**
     * Tab titles, read by getPageTitle with the same index as fragmentList.
     */
    private List<String> list_Title;

    @Override
    protected int setActivityView() {
        return R.layout.activity_my_waybill;
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);


        iv_back = (LinearLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Needs tabLayout and viewpager, so it must run after the findViewById calls above.
        initTablayout();

    }

    private void initTablayout() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(new MyWaybillInTransitFragment());
        fragmentList.add(new MyWaybillCompletedFragment());
        fragmentList.add(new MyWaybillCancelledFragment());
        list_Title.add("运输中");
        list_Title.add("已完成");
        list_Title.add("已取消");

        // The adapter reads both lists directly. The page count comes from fragmentList alone, so
        // list_Title needs at least as many entries.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Hands back the instance built in initTablayout each time, rather than creating a
                // new fragment.
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list_Title.get(position);
            }
        });
        // Creates one tab per adapter page and labels it from getPageTitle; selecting a tab
        // switches the pager, and swiping the pager moves the selected tab.
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object obj) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
