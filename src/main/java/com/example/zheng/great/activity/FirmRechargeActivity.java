/*
 * Shows a recharge screen where tapping with_draw_select_text opens a popup that slides up from
 * the bottom. The popup uses the task_select_pay_firm_layout layout. While it is open the whole
 * window is dimmed to alpha 0.3, and the popup's dismiss listener restores alpha 1. onCreate runs
 * initView before initData, because the click wiring needs the text view to be found first.
 */
package com.example.zheng.great.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zheng.great.R;

public class FirmRechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView with_draw_select_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //透亮状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_recharge);
        initView();
        initData();
    }

    /**
     * 操作方法
     */
    private void initData() {
       click();
    }

    /**
     * 监听方法
     */
    private void click() {
        with_draw_select_text.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        with_draw_select_text=(TextView)findViewById(R.id.with_draw_select_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.with_draw_select_text:
                showPopSelectWithDrawBottom();
                break;
        }
    }

    /**
     * popwindow底部
     */
    private void showPopSelectWithDrawBottom() {
        // Dims the window first. lighton in the dismiss listener is the matching step that undoes
        // it.
        lightoff();
        View view = View.inflate(this, R.layout.task_select_pay_firm_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置退出监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // An empty BitmapDrawable background, together with focusable and outside-touchable, lets
        // a touch outside the popup or the back key dismiss it. Dismissing fires the listener that
        // brightens the window again.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置popwindow动画
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchored to main_linear at bottom-centre with zero offset, so the full-width popup sits
        // against the bottom edge.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
    }

    /**
     * 背景变亮
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole activity window, so 1f makes it fully opaque again after
        // lightoff set it to 0.3f.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
    /**
     * 背景变暗
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }
}
