/*
 * Runs the pay step of a driver screen: tapping the confirm button fetches the available pay
 * types, then shows a bottom popup to choose one and submit. getYaPayType copies the server list
 * into payTypes and resets the selected index. popupData then builds the adapter and popup, and
 * getChildView wires the popup's close button, pay button and selection label. After submit, a
 * 2-second wait shows a success dialog, and a second 2-second wait closes it and finishes the
 * activity. Both waits run on one Handler that onDestroy clears.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.PayMethodAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.YaPayTypeBean;
import com.example.zheng.great.interfaces.OnSelectPayMethodListener;
import com.example.zheng.great.presenter.DriverDetailsPresenter;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.untils.popwindow.CommonPopupWindow;
import com.example.zheng.great.untils.popwindow.CommonUtil;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DriverDetailsActivity extends IBaseActivity<DriverDetailsPresenter> implements View.OnClickListener,
        CommonPopupWindow.ViewInterface {
    /**
     * Holds whichever popup was last created, either by showSelectPayTypeBottom or by popupData.
     * Its dismiss calls in the click handlers act on that instance.
     */
    private PopupWindow popupWindow;
    private Button affirm_but;
    private Button pay_clickok_but;
    private SharedPreferences sp;
    private PayMethodAdapter payMethodAdapter;
    private List<YaPayTypeBean.DataBean.PayTypeBean> payTypes;
    /**
     * Index into payTypes for the chosen pay type. It is reset to 0 on every fetch so it never
     * points past a freshly built list.
     */
    private int currentSelectPayMethod = 0;
    /**
     * Static, so the last fetched response is visible outside this instance and outlives it.
     */
    public static YaPayTypeBean yaPayTypeBean;
    private View upView;
    /** Runs the pay waits; its pending steps are dropped when the screen is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected int setActivityView() {
        return R.layout.activity_driver_details;
    }

    @Override
    protected void onDestroy() {
        // Dropping pending posts keeps the delayed dismiss, dialog and finish from running against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected DriverDetailsPresenter createPresenter() {
        return new DriverDetailsPresenter();
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected void initView() {
        affirm_but = findViewById(R.id.affirm_but);
    }

    @Override
    protected void initData() {
        sp = getSharedPreferences("User", MODE_PRIVATE);
        clickMethod();
    }

    private void clickMethod() {
        affirm_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirm_but:
                // Each tap starts a new request; popupData stops a second popup from opening while
                // one is showing.
                getYaPayType();
                break;
        }
    }

    /**
     * Builds a simple bottom popup whose confirm button starts the same wait-then-success sequence
     * as the pay button in getChildView.
     */
    private void showSelectPayTypeBottom() {
        // Dims the window first; the dismiss listener below restores it, so every way of closing
        // the popup undoes the dim.
        lightoff();
        View popupView = View.inflate(this, R.layout.select_pay_type_layout, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        // With a background drawable set, focusable and outside-touchable let a tap outside or the
        // back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        pay_clickok_but = popupView.findViewById(R.id.pay_clickok_but);
        pay_clickok_but.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Disabling the button after relabeling it blocks repeat taps from queuing more
                // delayed steps.
                pay_clickok_but.setText("等待司机确认收款");
                pay_clickok_but.setEnabled(false);
                pay_clickok_but.setBackgroundResource(R.color.gray_select);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        showAlertPopwindow();
                    }
                }, 2000);
            }
        });


        //动画从下到上
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0
        );

        // The animation moves the content from one parent height below its place up to its final
        // place over 200 ms, speeding up as it goes.
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(200);


        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchored at the bottom, centred horizontally, within the main_linear_driverdetails view.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear_driverdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(ta);


    }


    //支付成功后弹框
    public void showAlertPopwindow() {

        // Shows a small success dialog over a transparent window background and closes it, and the
        // activity, after 2 seconds.
        View popView = LayoutInflater.from(this).inflate(R.layout.paysuccess_layout, null);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(popView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();


        //自动关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                finish();
            }
        }, 2000);


        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The size comes from the screen in pixels and is truncated by the int cast. For example,
        // a 1080x1920 screen gives 810 wide and 345 high (0.18 × 1920 = 345.6).
        params.width = (int) (width * (0.75));
        params.height = (int) (height * (0.18));

        // Outside taps can't close it, so it stays up until the delayed dismiss.
        dialog.setCanceledOnTouchOutside(false);
        // Setting the attributes after show() resizes the window that is already displayed.
        dialog.getWindow().setAttributes(params);


    }

    /**
     * 添加黑色半透明背景
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha applies to the whole activity window, so 0.3 dims everything behind the popup and
        // 1.0 in lighton restores it.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 去除黑色半透明背景
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取支付方式Dialog
     */
    private void payDialog() {
        getYaPayType();
    }


    /**
     * 获取支付方式
     */
    private void getYaPayType() {
        ApiService instance = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        // Missing credentials are sent as "0" and "-1" rather than being omitted.
        map.put("token", sp.getString("token", "0"));
        map.put("uid", sp.getString("uid", "-1"));
        map.put("type", "1");
        instance.okHttpPost("https://dispatch.example/api/LogisticsSource/getYaPayType", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // A failed request does nothing. Code 0 builds the list and shows the popup; any
                // other code toasts the server msg.
                yaPayTypeBean = new Gson().fromJson(response, YaPayTypeBean.class);
                if (yaPayTypeBean.getCode() == 0) {
                    payTypes = new ArrayList<>();
                    payTypes.clear();

                    // Each entry is rebuilt from the same five fields, so payTypes holds its own
                    // objects, separate from those inside yaPayTypeBean.
                    for (int i = 0; i < yaPayTypeBean.getData().getPay_type().size(); i++) {

                        YaPayTypeBean.DataBean.PayTypeBean payTypeBean = yaPayTypeBean.getData().getPay_type().get(i);
                        YaPayTypeBean.DataBean.PayTypeBean bean = new YaPayTypeBean.DataBean.PayTypeBean(
                                payTypeBean.getPay_id(), payTypeBean.getCard_id(), payTypeBean.getName(),
                                payTypeBean.isIsSelect(), payTypeBean.getPic_url());
                        payTypes.add(bean);
                    }

                    // getChildView reads payTypes.get(currentSelectPayMethod), so pay_type needs at
                    // least one entry.
                    currentSelectPayMethod = 0;
                    popupData();
                } else {
                    Toast.makeText(DriverDetailsActivity.this, yaPayTypeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void popupData() {
        // While a popup is open, a fresh response only refreshes payTypes and the index; no second
        // popup is stacked on top.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The adapter wraps the current payTypes list; getChildView attaches this same adapter
        // instance.
        payMethodAdapter = new PayMethodAdapter(R.layout.popup_adapter_pay_method, payTypes, MyApp.mContext,"1");
        upView = LayoutInflater.from(DriverDetailsActivity.this).inflate(R.layout.layout_select_pay_method, null);
        RecyclerView recyclerView = upView.findViewById(R.id.recyclerview_pay_method);
        recyclerView.setLayoutManager(new LinearLayoutManager(DriverDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(DriverDetailsActivity.this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(payMethodAdapter);
        // upView is inflated only to measure the list's height, which sizes the popup built next
        // from the layout id.
        CommonUtil.measureWidthAndHeight(upView);

        // setViewOnclickListener(this) registers this activity as the ViewInterface, whose
        // getChildView wires the popup's content.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_select_pay_method)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.6f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // Shown at the bottom of the activity's content view, using the AnimUp style and a 0.6
        // background level.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only layout_select_pay_method is handled; any other layout id gets no wiring.
        switch (layoutResId) {
            case R.layout.layout_select_pay_method:

                final ImageView ivClose = view.findViewById(R.id.iv_close);
                final Button btn_go_pay = view.findViewById(R.id.btn_go_pay);
                final TextView tv_pay_name = view.findViewById(R.id.tv_pay_name);

                RecyclerView recyclerView = view.findViewById(R.id.recyclerview_pay_method);

                ivClose.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                // Reattaches the adapter created in popupData, so selection callbacks come from
                // that same instance.
                recyclerView.setAdapter(payMethodAdapter);

                btn_go_pay.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // The popup closes right away. The relabel and the later dismiss act on a
                        // view and window already off screen, and the success dialog follows 2
                        // seconds later.
                        popupWindow.dismiss();
                        btn_go_pay.setText("等待司机确认收款");
                        btn_go_pay.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                                showAlertPopwindow();
                            }
                        }, 2000);
                    }
                });
                // Shows the name at the current index, which is 0 after every fetch, so the first
                // pay type shows until the user picks another.
                tv_pay_name.setText(payTypes.get(currentSelectPayMethod).getName());
                payMethodAdapter.setOnSelectPayMethodListener(new OnSelectPayMethodListener() {
                    @Override
                    public void onSelectPayMethod(int position) {
                        // The position reported by the adapter becomes the index used for the
                        // label, and it stays in range of the payTypes that the adapter draws
                        // from.
                        currentSelectPayMethod=position;
                        tv_pay_name.setText(payTypes.get(currentSelectPayMethod).getName());
                    }
                });
                // Each time the view is wired, the pay button gets its submit label back.
                btn_go_pay.setText("提交");
                break;
        }
    }
}
