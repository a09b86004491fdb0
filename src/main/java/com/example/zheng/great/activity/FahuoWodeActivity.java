/*
 * Shows three pages in a NoScrollViewPager and switches between them with a radio group of three
 * buttons. Each check change restyles all three buttons and then moves the pager to the matching
 * index. A text view opens MyWaybillActivity and closes this screen, while the back layout only
 * closes it. All behaviour is wired in initView: createPresenter returns null, and initData and
 * backV are empty.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.fragment.ChangFaHuoYuanFragment;
import com.example.zheng.great.fragment.FaHuoLishiFragment;
import com.example.zheng.great.fragment.FaHuoZhongFragment;
import com.example.zheng.great.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends IBaseActivity, which asks it for a layout id, a presenter and the view and data setup
 * hooks.
 */
public class FahuoWodeActivity extends IBaseActivity {
    private NoScrollViewPager viewPager;
    private RadioButton rb_fahuozhong,rb_fahuolishi,rb_changfahuoyuan;
    /**
     * Page order is fixed by the order of add() calls in initView: index 0 FaHuoZhongFragment, 1
     * FaHuoLishiFragment, 2 ChangFaHuoYuanFragment. The setCurrentItem indices in the radio
     * listener must match this order.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    @Override
    protected int setActivityView() {
        // Layout id handed back to IBaseActivity. The ids looked up in initView (iv_back, wq,
        // radio, viewpager and the three radio buttons) must exist in it.
        return R.layout.activity_fahuo_wode;
    }

    @Override
    protected void initView() {
        LinearLayout iv_back=(LinearLayout)findViewById(R.id.iv_back);
        TextView wq=(TextView)findViewById(R.id.wq);
        wq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() right after startActivity takes this screen off the back stack, so Back
                // from the waybill screen does not come back here.
                Intent intent=new Intent(FahuoWodeActivity.this,MyWaybillActivity.class);
                startActivity(intent);
                finish();
            }
        });
        RadioGroup radioGroup=(RadioGroup)findViewById(R.id.radio);
        viewPager=(NoScrollViewPager)findViewById(R.id.viewpager);
        //创建Fragment的集合
        FaHuoZhongFragment fragment1=new FaHuoZhongFragment();
        FaHuoLishiFragment fragment2=new FaHuoLishiFragment();
        ChangFaHuoYuanFragment fragment3=new ChangFaHuoYuanFragment();
        // The adapter reads this list on every call, so all three fragments must be added before
        // setAdapter. After the three adds getCount returns 3.
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        //创建ViewPager的适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        //初始化适配器
        viewPager.setAdapter(adapter);

        // Looked up after the adapter is set but before the listener below, which reads these
        // fields when a check change happens.
        rb_fahuozhong=(RadioButton)findViewById(R.id.rb_fahuozhong);
        rb_fahuolishi=(RadioButton)findViewById(R.id.rb_fahuolishi);
        rb_changfahuoyuan=(RadioButton)findViewById(R.id.rb_changfahuoyuan);
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FahuoWodeActivity.this.finish();
            }
        });
        //给RadioGroup设置选中改变监听器
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch sets all three buttons, not just the checked one, so no stale
                // highlight remains. The checked button gets border_btn6 with textselect colour
                // and the other two get border_btn5 with bg_white. Ids outside the three fall to
                // default and leave the pager unchanged.
                switch (checkedId) {
                    case R.id.rb_fahuozhong:
                        rb_fahuozhong.setBackgroundResource(R.drawable.border_btn6);
                        rb_fahuozhong.setTextColor(getResources().getColor(R.color.textselect));
                        rb_fahuolishi.setBackgroundResource(R.drawable.border_btn5);
                        rb_fahuolishi.setTextColor(getResources().getColor(R.color.bg_white));

                        rb_changfahuoyuan.setBackgroundResource(R.drawable.border_btn5);
                        rb_changfahuoyuan.setTextColor(getResources().getColor(R.color.bg_white));
                        viewPager.setCurrentItem(0);//设置当前显示的页面为第一页
                        break;
                    case R.id.rb_fahuolishi:
                        rb_fahuozhong.setBackgroundResource(R.drawable.border_btn5);
                        rb_fahuozhong.setTextColor(getResources().getColor(R.color.bg_white));
                        rb_fahuolishi.setBackgroundResource(R.drawable.border_btn6);
                        rb_fahuolishi.setTextColor(getResources().getColor(R.color.textselect));

                        rb_changfahuoyuan.setBackgroundResource(R.drawable.border_btn5);
                        rb_changfahuoyuan.setTextColor(getResources().getColor(R.color.bg_white));
                        viewPager.setCurrentItem(1);//设置当前显示的页面为第二页
                        break;
                    case R.id.rb_changfahuoyuan:
                        rb_fahuozhong.setBackgroundResource(R.drawable.border_btn5);
                        rb_fahuozhong.setTextColor(getResources().getColor(R.color.bg_white));
                        rb_fahuolishi.setBackgroundResource(R.drawable.border_btn5);
                        rb_fahuolishi.setTextColor(getResources().getColor(R.color.bg_white));

                        rb_changfahuoyuan.setBackgroundResource(R.drawable.border_btn6);
                        rb_changfahuoyuan.setTextColor(getResources().getColor(R.color.textselect));
                        viewPager.setCurrentItem(2);//设置当前显示的页面为第三页
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    protected IBasePersenter createPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void backV(Object data) {

    }
}
