/*
 * Order confirmation screen that lists cart items with ShopCarAdapter. The address row opens
 * AddressActivity, and the settlement button slides up a bottom popup for choosing a payment type.
 * While the popup is open the window is dimmed, and dismissing it restores full brightness.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ShopCarAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.ConfirmOrderPresenter;

public class ConfirmOrderActivity extends IBaseActivity<ConfirmOrderPresenter> implements View.OnClickListener{

    private RecyclerView recy;
    private ShopCarAdapter shopCarAdapter;
    private Button immediate_settlement_but;
    private LinearLayout send_select_address_linear;

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    protected void initView() {
        recy = findViewById(R.id.recy);
        ((RelativeLayout) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        immediate_settlement_but = findViewById(R.id.immediate_settlement_but);
        send_select_address_linear = findViewById(R.id.send_select_address_linear);
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initData() {

        initAdapter();
        // Listeners are attached after initView has bound both views, which this call order relies
        // on.
        click();
    }

    private void initAdapter() {
        if (shopCarAdapter==null){
            shopCarAdapter=new ShopCarAdapter(this);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.setNestedScrollingEnabled(false);
            recy.setFocusable(false);
            recy.setAdapter(shopCarAdapter);

        }
    }

    private void click() {
        immediate_settlement_but.setOnClickListener(this);
        send_select_address_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.immediate_settlement_but:
                showSelectPayTypeBottom();
                break;
                case R.id.send_select_address_linear:
                    startActivity(new Intent(this,AddressActivity.class));
                    break;
        }
    }
    private void showSelectPayTypeBottom() {
        // Dims the screen before showing the popup. The dismiss listener is the only place that
        // brightens it again.
        lightoff();
        final View customView = View.inflate(this, R.layout.select_pay_type_layout, null);
        // 1、实例化一个PopupWindow
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // 2、设置弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or the back key dismiss it, which triggers lighton.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        Button button = (Button) customView.findViewById(R.id.pay_clickok_but);
        // 定义动画
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        // The view moves from one full parent height below its place (y factor 1) to its resting
        // place (0), speeding up as it goes.
        animation.setInterpolator(new AccelerateInterpolator());
        // The slide lasts 200 ms and starts after showAtLocation has attached the popup at the
        // bottom centre of the main layout.
        animation.setDuration(200);
        // 一般要想弹出窗口的控件获取焦点(如设置一些输入文字之类的功能)需要
        // 设置popupWindow.setFocusable(true);
        // 弹出框弹出时首先让弹出框消失
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // 显示在屏幕底部居中
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear_driverdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // 开始动画
        customView.startAnimation(animation);

    }
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.3 makes the whole activity window 30% opaque, which darkens it behind the
        // popup.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 1 returns the window to full opacity.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }
}
