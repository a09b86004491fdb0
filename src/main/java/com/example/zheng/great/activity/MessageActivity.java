/*
 * Hosts a swipeable tabbed screen: a ViewPager of fragments whose tabs come from a TabLayout, plus
 * a back control that finishes the activity. initView finds the views and wires back, then
 * initData builds the fragments, titles and adapter in initTabLayout and links the tabs to the
 * pager. No presenter is created and backV does nothing.
 */
package com.example.zheng.great.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.fragment.Fragment_Company;
import com.example.zheng.great.fragment.Fragment_Goods;
import com.example.zheng.great.fragment.Fragment_Information;
import com.example.zheng.great.fragment.Fragment_Resource;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends IBaseActivity {
    private FrameLayout fragment;
    /**
     * Fragments shown as pages, in tab order; the fragment at index i pairs with the title at
     * index i in list.
     */
    private List<Fragment> fraglist = new ArrayList<>();
    /**
     * Tab titles, kept in the same order as fraglist.
     */
    private List<String> list = new ArrayList<>();
    private Fragment_Goods fragment_goods;
    private Fragment_Company fragment_company;
    private Fragment_Information fragment_information;
    private Fragment_Resource fragment_resource;
    private TabLayout tab;
    private ViewPager vp;
    private RelativeLayout img_back;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        tab = (TabLayout) findViewById(R.id.tablayout);
        vp = (ViewPager) findViewById(R.id.viewpager);
        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initTabLayout();
    }

    @Override
    public void backV(Object object) {

    }
    /*
    实现TabLayout，添加数据
     */
    private void initTabLayout() {
        // fraglist and list are fields that only grow, so this method must run once per activity
        // instance or the pager gets duplicate pages and titles.
        fragment_goods = new Fragment_Goods();
        fragment_company = new Fragment_Company();
        fragment_information = new Fragment_Information();
        //把Fragment添加到List集合里面//
        fraglist.add(fragment_company);
        // Two fragments are paged: company first, then information, matching the order of the two
        // titles below.
        fraglist.add(fragment_information);

        list.add("企业");
        list.add("资讯");

        //创建ViewPager适配器//
        final MyPagerAdapter fragmentPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),this, fraglist, list);
        //为ViewPager设置适配器//
        vp.setAdapter(fragmentPagerAdapter);
        //将TabLayout和ViewPager关联起来。//
        tab.setupWithViewPager(vp);
    }

}
