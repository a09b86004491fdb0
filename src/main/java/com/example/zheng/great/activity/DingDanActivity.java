/*
 * Shows orders in three tabs: all, shipped and not shipped. onCreate sets the layout and runs
 * initView to find the back button, TabLayout and ViewPager. It then runs initData, which builds
 * the tab list and the pager adapter, and finally sets up ImmersionBar, which onDestroy releases.
 * Each page is a DingTabFragment whose "key" argument selects its order filter.
 */
package com.example.zheng.great.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.TabBean;
import com.example.zheng.great.fragment.DingTabFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DingDanActivity extends IBaseActivity implements View.OnClickListener {

    private RelativeLayout mImgBack;
    private RelativeLayout mLinera;
    private TabLayout mDingTab;
    private ViewPager mDingviewpager;
    private List<TabBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan);
        initView();
        initData();
        ImmersionBar.with(this).init();
    }
    /**
     * Three TabBean entries each carry a display name and a filter value: "0", "1" and "2".
     */
    private void TagData() {
        list = new ArrayList<>();
        list.add(new TabBean("全部", "0"));
        list.add(new TabBean("已发货", "1"));
        list.add(new TabBean("未发货", "2"));
        // The offscreen limit equals the tab count (3), so all pages stay loaded while switching
        // tabs.
        mDingviewpager.setOffscreenPageLimit(list.size());
        mDingTab.setupWithViewPager(mDingviewpager);

        mDingviewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getName();
            }

            @Override
            public Fragment getItem(int position) {
                // Each call makes a new fragment and passes the tab's getUsername() value as its
                // "key" argument; FragmentPagerAdapter reuses a fragment already held by the
                // manager for that position, so this normally runs once per page.
                DingTabFragment tabFragment = new DingTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", list.get(position).getUsername());
                tabFragment.setArguments(bundle);
                return tabFragment;
            }

            @Override
            public int getCount() {
                return list.size();
            }

        });
    }
    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_ding_dan;
    }

    @Override
    public void backV(Object back) {

    }

    @Override
    public void initView() {
        mImgBack =findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mLinera = findViewById(R.id.linera);
        mDingTab = (TabLayout) findViewById(R.id.ding_tab);
        mDingviewpager = (ViewPager) findViewById(R.id.dingviewpager);



    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.img_back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that was set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initData() {
        TagData();
    }

}
