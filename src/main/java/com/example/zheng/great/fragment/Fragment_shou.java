/*
 * Shows three tabs over a ViewPager, titled "货源", "商品" and "资讯", and every page is a
 * Fragment_item. An anonymous FragmentPagerAdapter takes its page count and titles from
 * list_Title, and setupWithViewPager builds the tabs from those titles.
 */
package com.example.zheng.great.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zheng.great.R;

import java.util.ArrayList;
import java.util.List;

public class Fragment_shou extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewpager;
    private List<String> list_Title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_qiu, container, false);
        tabLayout = view.findViewById(R.id.infor_tab);
        viewpager = view.findViewById(R.id.infor_viewpager);
        // Created anew on every onCreateView, so recreating the view never doubles the titles.
        list_Title = new ArrayList<>();

        list_Title.add("货源");
        list_Title.add("商品");
        list_Title.add("资讯");
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Each position gets a new Fragment_item with no arguments, so all three pages
                // start out the same. FragmentPagerAdapter calls getItem only when the child
                // fragment manager holds no fragment for that position yet.
                return new Fragment_item();
            }

            @Override
            public int getCount() {
                // The page count comes from list_Title, so tab count and titles always match.
                return list_Title.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position matches the index in list_Title, so position 2 returns "资讯".
                return list_Title.get(position);
            }
        });

        tabLayout.setupWithViewPager(viewpager);

        return view;
    }
}
