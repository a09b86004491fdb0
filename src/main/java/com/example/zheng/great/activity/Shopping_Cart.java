/*
 * Cart screen for the points mall. initData posts the token and uid to getshoppingcartlist and
 * fills the list that ShoppingCartAdapter draws. The adapter posts ShoppingCartEvent on the
 * EventBus, and onEventMainThread toggles a row's check on type 1 and recounts the total for every
 * event. showTotal sums points and cash over the checked rows into tv_total. The activity is
 * registered on the bus from initView until onDestroy.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ShoppingCartAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.Getshoppingcartlist;
import com.example.zheng.great.event.ShoppingCartEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * The points-mall cart. Rows come from getshoppingcartlist; ShoppingCartAdapter changes the
 * quantities on the server. Tapping a row's check mark (event type 1) checks or unchecks it, and
 * the total of the checked rows is recounted after every check or quantity change.
 */
public class Shopping_Cart extends IBaseActivity {

    private SharedPreferences sp;
    private RecyclerView cart_list;
    private TextView tv_total;
    private ShoppingCartAdapter cartAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Getshoppingcartlist.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        cart_list = (RecyclerView) findViewById(R.id.cart_list);
        tv_total = (TextView) findViewById(R.id.tv_total);
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cartAdapter = new ShoppingCartAdapter(this, R.layout.item_shopping_cart, list, sp);
        cart_list.setLayoutManager(new LinearLayoutManager(this));
        cart_list.setAdapter(cartAdapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Without a stored login, the literal text "Null" is sent instead of leaving the field
        // out.
        params.put("token", sp.getString("token", "Null"));
        params.put("uid", sp.getString("uid", "Null"));
        ApiService.Instance().okHttpPost("https://shop.example/getshoppingcartlist", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(Shopping_Cart.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Even on failure the total is drawn, so with an empty list the label reads 合计:0积分
                // instead of staying blank.
                showTotal();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Getshoppingcartlist bean = new Gson().fromJson(response, Getshoppingcartlist.class);
                    // Success is code 0 here. The list is replaced only then, so an error reply
                    // keeps the rows already shown.
                    if (bean.getCode() == 0) {
                        list.clear();
                        list.addAll(bean.getData().getList());
                        cartAdapter.refreshAllData();
                        showTotal();
                    } else {
                        Toast.makeText(Shopping_Cart.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A malformed body, or a reply with no data, throws inside the block and ends
                    // up here.
                    e.printStackTrace();
                    Toast.makeText(Shopping_Cart.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subcriber
    public void onEventMainThread(ShoppingCartEvent event) {
        // Only type 1 is a check toggle; any other type, such as a quantity change, just recounts
        // the total.
        if (event.type == 1) {
            Getshoppingcartlist.DataBean.ListBean bean = list.get(event.position);
            bean.setChecked(!bean.isChecked());
            cartAdapter.refreshAllData();
        }
        showTotal();
    }

    /**
     * Points and cash of the checked rows, each times its quantity. Cash counts only for rows
     * exchanged for points plus cash (exchange_type "1").
     */
    private void showTotal() {
        // BigDecimal keeps the sums exact. For example, a checked row of 100 points, quantity 2,
        // exchange_type "1" and price 10 adds 200 points and 20 cash, giving 合计:200积分+￥20.
        // Unchecked rows add nothing.
        BigDecimal points = BigDecimal.ZERO;
        BigDecimal cash = BigDecimal.ZERO;
        for (Getshoppingcartlist.DataBean.ListBean bean : list) {
            if (!bean.isChecked()) {
                continue;
            }
            BigDecimal num = new BigDecimal(bean.getNum());
            points = points.add(new BigDecimal(bean.getPoints()).multiply(num));
            if ("1".equals(bean.getExchange_type())) {
                cash = cash.add(new BigDecimal(bean.getPrice()).multiply(num));
            }
        }
        String text = "合计:" + points.toPlainString() + "积分";
        // Cash appears only when its sum is positive, so a cart of points-only rows shows just the
        // points.
        if (cash.signum() > 0) {
            text += "+￥" + cash.toPlainString();
        }
        tv_total.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void backV(Object o) {

    }
}
