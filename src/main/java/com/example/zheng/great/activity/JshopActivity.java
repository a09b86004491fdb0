/*
 * Shows a points-store home screen with a banner, the user's stored points, a product list, and
 * links to the points, rules and cart screens. initData fills the points label and asks
 * JshopPresenter for store items through a SendIdeaBean request. It then sets up the banner and
 * list adapter and wires the clicks. The presenter reports back through backV, which adds the
 * returned items to list and refreshes the adapter.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.ShopAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.bean.IntegralStoreHomeBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.presenter.JshopPresenter;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class JshopActivity extends IBaseActivity<JshopPresenter> implements View.OnClickListener {

    private XBanner shop_banner;
    private LinearLayout linear_jifen;
    private LinearLayout linear_guize;
    private ImageView shop_car_img;
    private TextView shopp_jifen;

    //点击事件跳转 个人积分页面  ;  积分规则页面
    private RecyclerView shop_recyclerview;
    private ShopAdapter shopAdapter;

    /**
     * Holds every accepted result from backV. It is not cleared anywhere here, so a second type 1
     * result would be appended after the first.
     */
    private List<IntegralStoreHomeBean.DataBean> list = new ArrayList<>();

    @Override
    protected int setActivityView() {
        return R.layout.activity_jshop;
    }

    @Override
    protected JshopPresenter createPresenter() {
        return new JshopPresenter();
    }

    @Override
    protected void initView() {
        shop_banner = findViewById(R.id.shop_banner);
        shop_recyclerview = findViewById(R.id.shop_recyclerview);
        linear_jifen = findViewById(R.id.linear_jifen);
        linear_guize = findViewById(R.id.linear_guize);
        shop_car_img = findViewById(R.id.shop_car_img);
        shopp_jifen = findViewById(R.id.shopp_jifen);
    }

    @Override
    protected void initData() {
        // -1 is the default used when no "points" entry exists, and in that case the label shows 0
        // instead of -1.
        if (shared.getInt("points", -1) == -1) {
            shopp_jifen.setText("0");
        } else {
            shopp_jifen.setText(shared.getInt("points",-1) + "");
        }
        requestData();
        initBanner();
        initAdapter();
        click();

    }

    /**
     * Type 1 marks this as the store-list request, and backV only accepts results carrying the
     * same type. Missing entries fall back to an empty token and an id of "-1".
     */
    private void requestData() {
        SendIdeaBean bean = new SendIdeaBean();
        bean.setType(1);
        bean.setToken(shared.getString("token", ""));
        bean.setId("" + shared.getInt("uid", -1));
        p.initPresenterData(bean);
    }

    private void click() {
        linear_jifen.setOnClickListener(this);
        linear_guize.setOnClickListener(this);
        shop_car_img.setOnClickListener(this);
    }

    private void initAdapter() {
        if (shopAdapter == null) {
            shopAdapter = new ShopAdapter(this);
            shop_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            // Turning off nested scrolling and focus keeps the list from handling its own nested
            // scroll and from taking focus.
            shop_recyclerview.setNestedScrollingEnabled(false);
            shop_recyclerview.setFocusable(false);
            shop_recyclerview.setAdapter(shopAdapter);
        }
    }

    private void initBanner() {
        // All four banner slots use the same drawable resource. loadBanner uses the position to
        // pick the entry from this list, so the banner shows one picture four times.
        final List<Integer> imageUrl = new ArrayList<>();
        imageUrl.add(R.drawable.pic);
        imageUrl.add(R.drawable.pic);
        imageUrl.add(R.drawable.pic);
        imageUrl.add(R.drawable.pic);

        shop_banner.setData(imageUrl, null);
        shop_banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                Glide.with(JshopActivity.this).load(imageUrl.get(position)).into((ImageView) view);
            }
        });
        shop_banner.setPageTransformer(Transformer.Default); //横向移动
        shop_banner.setPageChangeDuration(1000);//滑动速度
    }

    @Override
    public void backV(Object object) {
        SendIdeaBean bean = (SendIdeaBean) object;
        // A code of 0 with type 1 is the only case handled. Any other code or type is ignored and
        // leaves the list unchanged.
        if (bean.getCode() == 0 && bean.getType() == 1) {
            list.addAll(((List<IntegralStoreHomeBean.DataBean>) bean.getObject()));
            shopAdapter.setList(list);
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_jifen:
                //个人积分
                startActivity(new Intent(JshopActivity.this, IntegralActivity.class));
                break;
            case R.id.linear_guize:
                //规则页面
                startActivity(new Intent(JshopActivity.this, IntegraTionRuleActivity.class));
                break;
            case R.id.shop_car_img:
                startActivity(new Intent(JshopActivity.this, ShopCarActivity.class));
                break;
            default:
                break;
        }
    }
}
