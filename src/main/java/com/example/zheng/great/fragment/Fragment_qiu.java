/*
 * Shows ask-to-buy content in one of two layouts, chosen by type. setType must be called before
 * initData runs. For any type other than 2 it builds three tabs backed by Fragment_item instances
 * of types 1, 2 and 3. For type 2 it hides the tabs and pager and shows a RecyclerView with a
 * PurAdapter pre-filled with five placeholder rows. No presenter is created here, and backV does
 * nothing.
 */
package com.example.zheng.great.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.MyPagerAdapter;
import com.example.zheng.great.adapter.PurAdapter;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Fragment_qiugou_Bean;

import java.util.ArrayList;
import java.util.List;

public class Fragment_qiu extends IBaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private List<String> list_path; // 顶部栏的内容
    private List<Fragment> fragList;
    private List<Fragment_qiugou_Bean.DataBean.ListsBean> listsBeans=new ArrayList<>();
    private PurAdapter purAdapter;
    private RecyclerView recy;
    /**
     * Defaults to 0, which selects the tab layout; only the value 2 selects the single list.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initData() {
        initTabLayout();

    }

    private void initTabLayout() {
        if(type!=2) {
            list_path = new ArrayList<>();
            fragList=new ArrayList<>();
            list_path.add("全部");
            list_path.add("进行中");
            list_path.add("历史求购");
            // Tab order matches the three labels: the first tab uses type 1, the second type 2 and
            // the third type 3.
            fragList.add(new Fragment_item(1));
            fragList.add(new Fragment_item(2));
            fragList.add(new Fragment_item(3));
            // The tabs are nested fragments, so they use the child fragment manager;
            // setupWithViewPager then takes the tab titles from this adapter.
            viewpager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), getContext(), fragList, list_path));
            tabLayout.setupWithViewPager(viewpager);// 绑定viewpager
        }else {
            tabLayout.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            recy.setVisibility(View.VISIBLE);
            if(purAdapter==null) {
                purAdapter = new PurAdapter(getActivity());
                // The adapter receives the stored token, the uid read as an int (default -1), and
                // the fixed value "13".
                purAdapter.setTokenAndUid(shared.getString("token",""), shared.getInt("uid", -1),"13");
                purAdapter.setShowType(type);
                recy.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Five empty rows fill the list; nothing in this class replaces them.
                for(int a=0;a<5;a++) {
                    listsBeans.add(new Fragment_qiugou_Bean.DataBean.ListsBean());
                }
                purAdapter.setList(listsBeans);
                recy.setAdapter(purAdapter);
            }
        }
    }

    @Override
    protected IBasePersenter createPresenter() {
        // No presenter is created, and nothing in this class uses one.
        return null;
    }

    @Override
    public void backV(Object result) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.frag_qiu;
    }

    @Override
    protected void initView(View view) {
        tabLayout=view.findViewById(R.id.infor_tab);
        viewpager=view.findViewById(R.id.infor_viewpager);
        recy=view.findViewById(R.id.recy);
    }
}
