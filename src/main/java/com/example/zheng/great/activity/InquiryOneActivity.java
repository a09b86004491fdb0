/*
 * Shows inquiry records in three tabs (all, in progress, completed), each a fragment inside a
 * ViewPager linked to a TabLayout. The fragment list and the title list are built in the same
 * order, and the adapter and tab labels index both by page position. The back control closes the
 * screen.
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
import com.example.zheng.great.fragment.CompletionOfInquiryFragment;
import com.example.zheng.great.fragment.FullInquiryFragment;
import com.example.zheng.great.fragment.InTheInquiryFragment;

import java.util.ArrayList;
import java.util.List;

public class InquiryOneActivity extends IBaseActivity implements View.OnClickListener {


    private TabLayout tabLayout;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private List<String> list_Title;
    private LinearLayout iv_back;


    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_inquiry_one;
    }


    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // Needs the views found above, since it attaches the adapter to viewpager and links
        // tabLayout.
        initTablayout();
    }

    private void initTablayout() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        fragmentList.add(new FullInquiryFragment());
        fragmentList.add(new InTheInquiryFragment());
        fragmentList.add(new CompletionOfInquiryFragment());
        list_Title.add("全部");
        list_Title.add("询价中");
        list_Title.add("已完成");
        //预加载数量
        viewpager.setOffscreenPageLimit(fragmentList.size());
        //设置适配器
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {

                // Titles are read by the same position as fragmentList, so both lists must keep
                // matching length and order.
                return list_Title.get(position);
            }
        });
        //关联
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
