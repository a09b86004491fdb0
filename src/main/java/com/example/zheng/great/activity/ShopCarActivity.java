/*
 * Shows a cart list in a RecyclerView and passes taps on the delete text to its adapter. initData
 * creates the adapter once, on the RecyclerView that initView looked up, and then attaches the
 * click listener. Both steps use views found in initView, so initView must run first.
 */
package com.example.zheng.great.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ShopCarAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.CeShiShopCarBean;
import com.example.zheng.great.presenter.ShopCarPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends IBaseActivity<ShopCarPresenter> implements View.OnClickListener {

    private TextView delete_text;
    private RecyclerView shop_car_recy;
    private ShopCarAdapter shopCarAdapter;
    private List<CeShiShopCarBean> list = new ArrayList<>();

    @Override
    protected int setActivityView() {
        return R.layout.activity_shop_car;
    }

    @Override
    public void backV(Object response) {

    }

    @Override
    protected ShopCarPresenter createPresenter() {
        return new ShopCarPresenter();
    }

    @Override
    protected void initView() {

        delete_text = (TextView) findViewById(R.id.delete_text);
        shop_car_recy = (RecyclerView) findViewById(R.id.shop_car_recy);

    }

    @Override
    protected void initData() {

        initAdapter();
        click();
    }

    private void click() {

        delete_text.setOnClickListener(this);
    }

    private void initAdapter() {

        // The null check keeps repeated calls from replacing the adapter and the layout manager.
        if (shopCarAdapter == null) {
            shopCarAdapter = new ShopCarAdapter(this);

            shop_car_recy.setLayoutManager(new LinearLayoutManager(this));
            shop_car_recy.setAdapter(shopCarAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_text:
                // Delete is passed on only when an adapter exists and holds at least one item;
                // with an empty list the tap does nothing.
                if (shopCarAdapter != null && shopCarAdapter.getItemCount() > 0) {
                    shopCarAdapter.setOnDeleteClick();
                }

                break;


        }

    }
}
