/*
 * Shows two pages in a swipe-controlled pager, Fragment_wu at position 0 and Fragment_gong at
 * position 1, and switches between them with a two-button radio group. The group's change listener
 * restyles both buttons, shows or hides the label that opens LogisticsReleaseManageActivity, and
 * moves the pager. An event bus subscriber does the same for event type 7 from elsewhere in the
 * app. Registration on the default bus happens when the view is built and is undone in onDestroy.
 */
package com.example.zheng.great.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.LogisticsReleaseManageActivity;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Fragment3 extends Fragment {
    private RadioGroup group;
    private RadioButton wuRadio;
    private RadioButton gongRadio;
    private ControlScrollViewPager viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private TextView releaseManageText;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // Paired with the unregister in onDestroy, so bus events reach onEventMainThread for as
        // long as the fragment exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_3,container,false);
        group = (RadioGroup)view.findViewById(R.id.radio);
        wuRadio= (RadioButton)view.findViewById(R.id.record_wl);
        gongRadio = (RadioButton) view.findViewById(R.id.record_gq);
        releaseManageText = (TextView)view.findViewById(R.id.wq);
        viewpager=(ControlScrollViewPager) view.findViewById(R.id.viewpager);
        releaseManageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), LogisticsReleaseManageActivity.class);
                startActivity(intent);
            }
        });
        // The list is a field that outlives the view, and onCreateView can run again for the same
        // instance; without the clear, a second run would grow the list from 2 to 4 pages.
        fragmentList.clear();
        fragmentList.add(new Fragment_wu());
        fragmentList.add(new Fragment_gong());
        // Children go through getChildFragmentManager so the page fragments are owned by this
        // fragment rather than by the activity.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        listen();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    //我的运单和公货运单的切换
    private void listen(){
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected button always gets border_btn6 with textselect, and the other gets
                // border_btn5 with bg_white; the label is only visible on the record_wl page.
                if(checkedId==R.id.record_gq){
                    releaseManageText.setText("");
                    releaseManageText.setVisibility(View.GONE);
                    gongRadio.setBackgroundResource(R.drawable.border_btn6);
                    gongRadio.setTextColor(getResources().getColor(R.color.textselect));
                    wuRadio.setBackgroundResource(R.drawable.border_btn5);
                    wuRadio.setTextColor(getResources().getColor(R.color.bg_white));
                    //跳转到公货运单界面
                    viewpager.setCurrentItem(1);

                }else if(checkedId==R.id.record_wl){
                    // The label text is set together with its visibility, so it reads "我的" only
                    // while it is shown.
                    releaseManageText.setText("我的");
                    releaseManageText.setVisibility(View.VISIBLE);
                    gongRadio.setBackgroundResource(R.drawable.border_btn5);
                    gongRadio.setTextColor(getResources().getColor(R.color.bg_white));
                    wuRadio.setBackgroundResource(R.drawable.border_btn6);
                    wuRadio.setTextColor(getResources().getColor(R.color.textselect));
                    //跳转到我的运单界面
                    viewpager.setCurrentItem(0);
                }
            }
        });
    }


    //广播处理
    @Subcriber
    public void onEventMainThread(ConstantEvent event){
        // Type 7 repeats the record_gq styling, moves to page 1 and checks record_gq, so the
        // checked button matches the shown page.
        if(event.getType()==7){
            releaseManageText.setText("");
            releaseManageText.setVisibility(View.GONE);
            gongRadio.setBackgroundResource(R.drawable.border_btn6);
            gongRadio.setTextColor(getResources().getColor(R.color.textselect));
            wuRadio.setBackgroundResource(R.drawable.border_btn5);
            wuRadio.setTextColor(getResources().getColor(R.color.bg_white));
            //跳转到公货运单界面
            viewpager.setCurrentItem(1);
            // When record_gq was not already checked, checking it fires the group listener, which
            // applies the same styling and page a second time.
            group.check(R.id.record_gq);
        }
    }
}
