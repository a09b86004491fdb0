/*
 * Car-binding screen: a RecyclerView filled by SelectBindCarAdapter, plus an add row that opens
 * RelaAddCarActivity. Setup is split across the IBaseActivity hooks: setActivityView supplies the
 * layout, initView finds the views, and initData attaches the adapter and the click listener.
 * initData uses views assigned in initView, so it depends on initView running first.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.SelectBindCarAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.AddCarActivityPresenter;

/**
 * 添加车辆
 **/
public class AddCarActivity extends IBaseActivity<AddCarActivityPresenter> implements View.OnClickListener {

    private RecyclerView recy;
    private SelectBindCarAdapter selectBindCarAdapter;
    private LinearLayout add_car_linear;

    @Override
    protected AddCarActivityPresenter createPresenter() {
        // A new presenter is made each time the base class calls this hook.
        return new AddCarActivityPresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_add_car;

    }

    @Override
    protected void initView() {
        add_car_linear = (LinearLayout) findViewById(R.id.add_car_linear);
        recy = (RecyclerView) findViewById(R.id.recy);

    }

    @Override
    protected void initData() {
        // Both steps use views that initView looked up, so they fail if initData runs before
        // initView.
        initAdapter();
        click();
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // The null check makes sure the adapter and layout manager are attached only once, even if
        // this is called again.
        if (selectBindCarAdapter == null) {
            selectBindCarAdapter = new SelectBindCarAdapter(this);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setAdapter(selectBindCarAdapter);

        }


    }


    private void click() {
        add_car_linear.setOnClickListener(this);
    }

    @Override
    public void backV(Object object) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_car_linear:
                // Adding a car is done on a separate screen; this screen only opens it.
                startActivity(new Intent(this, RelaAddCarActivity.class));
                break;
        }
    }
}
