/*
 * Shows a product detail screen with three buttons: one opens a bottom popup for picking a storage
 * option and a quantity, and the other two open the order-confirmation screen or the cart. The
 * popup is rebuilt on every open. Each open refills the option list, resets count and pay_type,
 * and dims the window, and closing the popup restores the brightness. The list adapter reports the
 * picked option back through setContent, which writes it after a fixed prefix into the label. The
 * confirm button closes the popup only once that label holds more than the bare prefix.
 */
package com.example.zheng.great.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.example.zheng.great.adapter.SourceTypeAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.interfaces.ContentInterface;
import com.example.zheng.great.presenter.ShopDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends IBaseActivity<ShopDetailsPresenter> implements View.OnClickListener,ContentInterface {

    private Button buy_immediately_but;
    private ImageView shop_car_img;
    private Button add_shop_car_but;
    /**
     * Option labels shown in the popup list. The list is cleared before it is refilled on each
     * open, so repeated opens do not stack duplicate rows.
     */
    private List<String> sourceList = new ArrayList<>();
    /**
     * Label inside the most recent popup, reassigned on every open. setContent writes to it, so it
     * is null until the popup has been shown once.
     */
    private TextView alreadly;
    @Override
    protected int setActivityView() {
        return R.layout.activity_shop_details;
    }

    @Override
    protected ShopDetailsPresenter createPresenter() {
        return new ShopDetailsPresenter();
    }

    @Override
    protected void initView() {
        buy_immediately_but = findViewById(R.id.buy_immediately_but);
        shop_car_img = findViewById(R.id.shop_car_img);
        add_shop_car_but = findViewById(R.id.add_shop_car_but);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set the three view fields, otherwise the listener
        // calls would hit null.
        click();
    }

    private void click() {
        buy_immediately_but.setOnClickListener(this);
        add_shop_car_but.setOnClickListener(this);
        shop_car_img.setOnClickListener(this);
    }

    @Override
    public void backV(Object Value) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_shop_car_but) {
            showPopFormEditRemarksBottom();
        } else if (id == R.id.buy_immediately_but) {
            startActivity(new Intent(this, ConfirmOrderActivity.class));
        } else if (id == R.id.shop_car_img) {
            startActivity(new Intent(this, ShopCarActivity.class));
        }
    }

    /**
     * False while the integral option is highlighted and true for integral_money. Both toggles set
     * it, and each new popup resets it to false to match the default highlight.
     */
    Boolean pay_type = false;
    /**
     * Quantity in the popup, restarted at 1 on each open. The minus button stops at 1 and the plus
     * button has no upper bound.
     */
    int count = 1;

    public void showPopFormEditRemarksBottom() {
        count=1;
        sourceList.clear();
        sourceList.add("128G+固态硬盘");
        sourceList.add("256G+固态硬盘");
        sourceList.add("1024G+固态硬盘");
        sourceList.add("2048G+固态硬盘");
        pay_type = false;
        // Dims the whole activity window before the popup appears. The dismiss listener undoes
        // this.
        lightoff();
        View inflate = View.inflate(this, R.layout.add_source_layout, null);
        // The popup spans the full screen width and is only as tall as its content.
        final PopupWindow popupWindow = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        Button but = inflate.findViewById(R.id.but);
        alreadly = inflate.findViewById(R.id.alreadly_check_text);
        RecyclerView recy = inflate.findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        SourceTypeAdapter sourceTypeAdapter = new SourceTypeAdapter(this);
        // The adapter calls back into setContent when a row is chosen, which fills the label
        // checked by the confirm button.
        sourceTypeAdapter.setContentInterface(this);
        sourceTypeAdapter.setList(sourceList);
        recy.setAdapter(sourceTypeAdapter);
        final TextView integral = inflate.findViewById(R.id.integral_text);
        final TextView integral_money = inflate.findViewById(R.id.integral_money_text);
        final TextView jianText = inflate.findViewById(R.id.jian_text);
        final TextView jiaText = inflate.findViewById(R.id.jia_text);
        final TextView count_text = inflate.findViewById(R.id.count_text);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setContent always prepends this same prefix, so an exact match means no option
                // was chosen yet. For example, after choosing the second option the text is the
                // prefix plus that label, the match fails, and the popup closes.
                if (alreadly.getText().toString().equals("已选规格:")) {
                    Toast.makeText(ShopDetailsActivity.this, "还没选择参数", Toast.LENGTH_SHORT).show();
                }else {
                    popupWindow.dismiss();
                }
            }
        });
        integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                integral.setBackgroundResource(R.drawable.integral_orange_border);
                integral_money.setBackgroundResource(R.drawable.integral_gray_border);
                integral.setTextColor(Color.parseColor("#FF6600"));
                integral_money.setTextColor(Color.BLACK);
                pay_type = false;
            }
        });
        integral_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                integral_money.setBackgroundResource(R.drawable.integral_orange_border);
                integral.setBackgroundResource(R.drawable.integral_gray_border);
                integral.setTextColor(Color.BLACK);
                integral_money.setTextColor(Color.parseColor("#FF6600"));
                pay_type = true;
            }
        });
        jianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard keeps the quantity at 1 or more. At 3 a tap gives 2, and at 1 it does
                // nothing.
                if (count > 1) {
                    count = count - 1;
                    count_text.setText(count + "");
                }
            }
        });
        jiaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = count + 1;
                count_text.setText(count + "");
            }
        });
        // Runs however the popup closes (confirm, outside touch or back), so the window brightness
        // is always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        //设置SelectPicPopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // With focus set, a touch outside the popup closes it and triggers the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        //从下到上动画
        TranslateAnimation mTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        // Slides the content from one parent height below its place up to its final position,
        // speeding up over 200 ms.
        mTranslate.setInterpolator(new AccelerateInterpolator());
        mTranslate.setDuration(200);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // Anchors the popup at the bottom centre of the window holding main_linear, so that id
        // must exist in this activity's layout.
        popupWindow.showAtLocation((View) findViewById(R.id.main_linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Starts the animation on the popup content only after it is shown, so the slide is
        // visible.
        inflate.startAnimation(mTranslate);

    }

    /**
     * 设置背景透明度为原来数值的0.3
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window alpha to 0.3 outright, whatever its previous value.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置背景透明度为原来数值的1
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setContent(String content) {
        // Prefixes the chosen option, which makes the label differ from the bare prefix tested by
        // the confirm button.
        alreadly.setText("已选规格:"+content);
    }
}
