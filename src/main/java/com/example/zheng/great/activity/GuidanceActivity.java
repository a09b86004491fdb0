/*
 * Runs the four-page onboarding screen, with pages shown in a ViewPager linked to a TabLayout and
 * a row of four indicator images. initTablayout builds matching fragment and title lists, hands
 * them to the inner pager adapter, and updates the indicator images whenever a page is selected.
 * The skip text opens the login screen and closes this one. There is no presenter, and backV does
 * nothing.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.fragment.GuidanceFragmentFour;
import com.example.zheng.great.fragment.GuidanceFragmentOne;
import com.example.zheng.great.fragment.GuidanceFragmentThree;
import com.example.zheng.great.fragment.GuidanceFragmentTwo;

import java.util.ArrayList;
import java.util.List;

//引导页
public class GuidanceActivity extends IBaseActivity {

    private TabLayout guidance_tab;
    private ViewPager guidance_vp;

    private ImageView guidance_img_one,guidance_img_two,guidance_img_three,guidance_img_four;

    private TextView break_text;

    private List<Fragment> fragmentList;
    private List<String> list_Title;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        guidance_tab = (TabLayout) findViewById(R.id.guidance_tab);
        guidance_vp = (ViewPager) findViewById(R.id.guidance_vp);

        guidance_img_one = (ImageView) findViewById(R.id.guidance_img_one);
        guidance_img_two = (ImageView) findViewById(R.id.guidance_img_two);
        guidance_img_three = (ImageView) findViewById(R.id.guidance_img_three);
        guidance_img_four = (ImageView) findViewById(R.id.guidance_img_four);

        break_text = (TextView) findViewById(R.id.break_text);

    }

    @Override
    protected void initData() {
        // Wires the skip text first, then builds the pages and indicators.
        click();
        initTablayout();
    }

    private void click() {
        break_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuidanceActivity.this,LoginActivity.class);
                startActivity(intent);
                // Finishing here removes the onboarding screen, so pressing back on the login
                // screen does not return to it.
                finish();
            }
        });
    }

    //初始化引导页
    private void initTablayout() {
        // The two lists must stay the same length: the adapter takes its page count from the
        // titles but its pages from the fragments, so a shorter fragment list would fail when that
        // index is requested.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        fragmentList.add(new GuidanceFragmentOne());
        fragmentList.add(new GuidanceFragmentTwo());
        fragmentList.add(new GuidanceFragmentThree());
        fragmentList.add(new GuidanceFragmentFour());
        list_Title.add("one");
        list_Title.add("two");
        list_Title.add("three");
        list_Title.add("four");
        guidance_vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        // Builds one tab per page, taking each tab's text from the adapter's page titles.
        guidance_tab.setupWithViewPager(guidance_vp);
        // Only onPageSelected does work; the scroll callbacks are left empty.
        guidance_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch gives the selected drawable to the image matching the page index and
                // the unselected one to the other three; for example, position 2 highlights
                // guidance_img_three. Positions outside 0 to 3 change nothing.
                if (position == 0){
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeselect).into(guidance_img_one);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_two);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_three);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_four);
                }
                if (position == 1){
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_one);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeselect).into(guidance_img_two);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_three);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_four);
                }
                if (position == 2){
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_one);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_two);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeselect).into(guidance_img_three);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_four);
                }
                if (position == 3){
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_one);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_two);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeunselect).into(guidance_img_three);
                    Glide.with(GuidanceActivity.this).load(R.drawable.yindaoyeselect).into(guidance_img_four);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void backV(Object o) {

    }

    //引导页的适配
    class MyPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private List<Fragment> fragmentList;
        private List<String> list_Title;

        public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> list_Title) {
            super(fm);
            this.context = context;
            this.fragmentList = fragmentList;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, and FragmentPagerAdapter asks for it only when that
            // page has no fragment in the manager yet.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the title list, so titles decide how many pages exist.
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_guidance;
    }
}
