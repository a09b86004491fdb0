/*
 * Shows a screen with three tabs kept in step with a pager of three list pages, plus a separate
 * fragment placed in the record_fragment container. initView builds the pages and makes each page
 * swipe check the matching tab. initData uses group, so it relies on initView having run first; it
 * loads the container fragment and makes each tab check move the pager. Because each side drives
 * the other, the selected tab and the visible page stay matched whichever one the user touches.
 * The back image closes the activity.
 */
package com.example.zheng.great.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.fragment.Fragment_qiu;
import com.example.zheng.great.fragment.Fragment_qiugou_new;

import java.util.ArrayList;
import java.util.List;

public class AskActivity extends IBaseActivity
{
    /**
     * The checked id of this group decides which pager page is shown.
     */
    private RadioGroup group;
    private RadioButton logisticsTab,purchaseTab,supplyTab;
    private FrameLayout fragment;
    private ViewPager viewpager;
    /**
     * Pages backing the pager; indexes 0, 1 and 2 pair with tabs record_wl, record_gq and
     * record_gy in that order.
     */
    private List<Fragment> fragmentList;

    private ImageView img_back;

    @Override
    protected IBasePersenter createPresenter()
    {
        // No presenter is created, and backV below is empty, so this screen makes no requests of
        // its own.
        return null;
    }

    @Override
    protected int setActivityView()
    {
        return R.layout.activity_ask;
    }

    @Override
    protected void initView()
    {
        fragment = (FrameLayout) this.findViewById(R.id.record_fragment);
        group = (RadioGroup) this.findViewById(R.id.radio);
        viewpager = (ViewPager) this.findViewById(R.id.viewpager);
        logisticsTab = (RadioButton) findViewById(R.id.record_wl);
        purchaseTab = (RadioButton) findViewById(R.id.record_gq);
        supplyTab = (RadioButton) findViewById(R.id.record_gy);
        //viewpager
        fragmentList = new ArrayList<Fragment>();

        // Builds three pages of the same fragment class, told apart only by the type string: i =
        // 0, 1, 2 gives types "2", "3" and "4".
        for (int i = 0 ;i<3;i++){
            Fragment_qiugou_new fragment_qiugou = new Fragment_qiugou_new();
            fragment_qiugou.setType((i+2)+"");
            fragmentList.add(fragment_qiugou);
        }

        // A limit equal to the page count (3) keeps every page alive off screen, so swiping
        // between them does not rebuild the pages.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        // The adapter serves pages straight from fragmentList, so its order fixes which tab each
        // page belongs to.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position)
            {
                return fragmentList.get(position);
            }

            @Override
            public int getCount()
            {
                return fragmentList.size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                // Maps page index to tab: 0 to record_wl, 1 to record_gq, and any other index to
                // record_gy. Checking the tab fires the listener set in listen, which asks the
                // pager for the page it is already on.
                group.check(position == 0 ? R.id.record_wl : position == 1 ? R.id.record_gq : R.id.record_gy);
            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void initData()
    {
        // Fragment_qiu goes into the record_fragment container, apart from the pager pages.
        getFragment(new Fragment_qiu());
        listen();
    }

    /**
     * In every case all three tabs are restyled. The checked tab gets border_btn6 and textselect,
     * and the other two get border_btn5 and bg_white. The pager then moves to index 0, 1 or 2.
     * Swiping a page checks the matching tab, which runs the same restyling.
     */
    private void listen(){
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId){
                    case R.id.record_wl:
                        purchaseTab.setBackgroundResource(R.drawable.border_btn5);
                        purchaseTab.setTextColor(getResources().getColor(R.color.bg_white));
                        logisticsTab.setBackgroundResource(R.drawable.border_btn6);
                        logisticsTab.setTextColor(getResources().getColor(R.color.textselect));
                        supplyTab.setBackgroundResource(R.drawable.border_btn5);
                        supplyTab.setTextColor(getResources().getColor(R.color.bg_white));
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.record_gq:
                        purchaseTab.setBackgroundResource(R.drawable.border_btn6);
                        purchaseTab.setTextColor(getResources().getColor(R.color.textselect));
                        logisticsTab.setBackgroundResource(R.drawable.border_btn5);
                        logisticsTab.setTextColor(getResources().getColor(R.color.bg_white));
                        supplyTab.setBackgroundResource(R.drawable.border_btn5);
                        supplyTab.setTextColor(getResources().getColor(R.color.bg_white));
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.record_gy:
                        purchaseTab.setBackgroundResource(R.drawable.border_btn5);
                        purchaseTab.setTextColor(getResources().getColor(R.color.bg_white));
                        logisticsTab.setBackgroundResource(R.drawable.border_btn5);
                        logisticsTab.setTextColor(getResources().getColor(R.color.bg_white));
                        supplyTab.setBackgroundResource(R.drawable.border_btn6);
                        supplyTab.setTextColor(getResources().getColor(R.color.textselect));
                        viewpager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    /**
     * Replaces whatever the record_fragment container holds with the given fragment in one
     * transaction. commit schedules the change, so the fragment is attached after this call
     * returns, not during it.
     */
    private void getFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.record_fragment,fragment);
        ft.commit();
    }

    @Override
    public void backV(Object o)
    {

    }
}
