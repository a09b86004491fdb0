/*
 * Hosts a ViewPager with one "全部" tab holding a Fragment_All page, and links it to a TabLayout
 * through a MyPagerAdapter built from field lists.
 */
package com.example.zheng.great.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_tieyun extends Fragment {
    private TabLayout tab;
    private ViewPager vp;
    private List<Fragment> fraglist=new ArrayList<>();
    private List<String> list=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tieyun, container, false);
        tab=(TabLayout) inflate.findViewById(R.id.tablayout);
        vp=(ViewPager) inflate.findViewById(R.id.viewpager);

        // The isEmpty guard fills the lists once per fragment instance. When the view is
        // recreated, the same Fragment_All object and title are reused instead of being added
        // again.
        if (fraglist.isEmpty()) {
            Fragment_All fragment_All = new Fragment_All();
            fraglist.add(fragment_All);
            list.add("全部");
        }
        // Each new ViewPager gets a fresh adapter built on the child fragment manager, so the page
        // stays within this fragment.
        vp.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getContext(),fraglist,list));
        tab.setupWithViewPager(vp);
        return inflate;
    }
}
