/*
 * Address list screen: a RecyclerView filled by AddressAdapter, a back row that closes the screen,
 * and an add label that opens SendAddressActivity. initView finds the views, sets up the back
 * button and configures the list. initData then attaches the adapter and the add listener, so it
 * relies on initView having run first.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.AddressAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.AddressPresenter;

/**
 * 地址
 **/
public class AddressActivity extends IBaseActivity<AddressPresenter> implements View.OnClickListener {

    private RecyclerView recy;
    private AddressAdapter addressAdapter;
    private TextView add_text;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        recy = (RecyclerView) findViewById(R.id.recy);
        LinearLayout iv_back = (LinearLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        add_text = (TextView) findViewById(R.id.add_text);

        // With nested scrolling off, the list does not take part in nested scrolling; being
        // non-focusable, it does not take focus.
        recy.setNestedScrollingEnabled(false);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setFocusable(false);


    }

    @Override
    protected void initData() {
        initAdapter();
        click();
    }

    private void click() {
        add_text.setOnClickListener(this);
    }


    private void initAdapter() {
        // The adapter is created and attached once; a repeated call leaves the current one in
        // place.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this);
            recy.setAdapter(addressAdapter);
        }


    }

    @Override
    public void backV(Object object) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_text:
                // New addresses are entered on a separate screen; this list does not refresh
                // itself when that screen closes.
                startActivity(new Intent(this, SendAddressActivity.class));
                break;
        }
        
    }
}
