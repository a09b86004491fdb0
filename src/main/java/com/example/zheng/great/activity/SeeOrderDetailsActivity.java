/*
 * Shows one order's details. The order number and times come from intent extras, and everything
 * else is fetched by posting token, uid and order number to the order-detail endpoint. A
 * successful reply, parsed with Gson into OrderDetailBean, fills the header views from the first
 * goods entry and the address block. It also appends every goods entry to orderInfos and binds
 * that list to the RecyclerView through OrderInfoOneAdapter. The back control finishes the screen,
 * and the customer-service link opens CallPhoneDialog.
 */
package com.example.zheng.great.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.adapter.OrderInfoOneAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.OrderDetailBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.example.zheng.great.utils.CommonUtils;
import com.example.zheng.great.view.CallPhoneDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SeeOrderDetailsActivity extends IBaseActivity implements View.OnClickListener {

    private LinearLayout mImgBack;
    private RecyclerView rv_order_info;
    private ImageView simp;
    private TextView tv_product_value;


    private TextView guige;


    private TextView jiaqian;


    private TextView tv_number;


    private TextView bianhao;


    private TextView danhao;


    private TextView chuangjian;


    private TextView fukuan;


    private TextView name;


    private TextView phone;


    private TextView dizhi;
    private TextView tv_customer_service;

    @Override
    public void initView() {
        mImgBack = (LinearLayout) findViewById( R.id.img_back );//返回
        rv_order_info = (RecyclerView) findViewById( R.id.rv_order_info );//该订单的商品介绍
        // Vertical list with a divider under each row, one row per goods entry.
        rv_order_info.setLayoutManager( new LinearLayoutManager( this ) );//每行展示
        rv_order_info.addItemDecoration( new DividerItemDecoration( this, DividerItemDecoration.VERTICAL ) );//下分割线
        simp = (ImageView) findViewById( R.id.simp );//该订单的详情图片
        tv_product_value = (TextView) findViewById( R.id.tv_product_value );//该订单的详情商品名字
        guige = (TextView) findViewById( R.id.guige );//该订单的详情商品规格
        jiaqian = (TextView) findViewById( R.id.jiaqian );//该订单的详情商品价格
        tv_number = (TextView) findViewById( R.id.tv_number );//该订单的详情商品数量
        bianhao = (TextView) findViewById( R.id.bianhao );//该订单的详情订单编号
        danhao = (TextView) findViewById( R.id.danhao );
        chuangjian = (TextView) findViewById( R.id.chuangjian );//该订单的详情订单创建时间
        fukuan = (TextView) findViewById( R.id.fukuan );//该订单的详情付款时间
        name = (TextView) findViewById( R.id.name );//该订单的详情 收货人名字
        // phone is bound to the view with id time, and the reply's mobile number is written into
        // it.
        phone = (TextView) findViewById( R.id.time );//该订单的详情 收货人电话
        dizhi = (TextView) findViewById( R.id.dizhi );//该订单的详情 收货人地址

        // Both clickable views share this activity as listener, and onClick tells them apart by
        // id.
        mImgBack.setOnClickListener( this );
        tv_customer_service = findViewById( R.id.tv_customer_service );

        tv_customer_service.setOnClickListener( this );
    }

    @Override
    public void initData() {
        // Even the order number and times from the intent are written to the views only inside the
        // success branch of this request.
        orderDetail();
    }


    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_see_order_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.tv_customer_service://联系客服
                new CallPhoneDialog(this).show();
                break;
        }
    }

    /**
     * Builds a dialog from dialog_call_custom_phone whose cancel button dismisses it and whose
     * confirm button dials the number shown in the dialog.
     */
    private void callCustomerService() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        final View view = View.inflate( this, R.layout.dialog_call_custom_phone, null );
        builder.setView( view );
        LinearLayout quxiao = view.findViewById( R.id.quxiao );
        LinearLayout queding = view.findViewById( R.id.queding );
        TextView tv_customer_service = view.findViewById( R.id.tv_customer_service );
        // builder.show() creates, displays and returns the dialog; the handle is kept final so
        // both click listeners can dismiss it.
        final AlertDialog show = builder.show();
        quxiao.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        } );
        queding.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
                // Dismisses first, then dials whatever text the dialog layout shows in its own
                // tv_customer_service view.
                CommonUtils.callPhone( SeeOrderDetailsActivity.this, tv_customer_service.getText().toString().trim() );
            }
        } );
        show.show();
    }

    /**
     * Intent values are kept in fields for the response callback, which writes them to the views.
     */
    private String orderSn;
    private String create_time;
    private String pay_time;

    private void orderDetail() {

        Intent intent = getIntent();
        orderSn = intent.getStringExtra( "order_sn" );
        create_time = intent.getStringExtra( "create_time" );
        pay_time = intent.getStringExtra( "pay_time" );
        // Credentials come from the private "User" preferences; a missing key sends the literal
        // string "Null" as its value.
        SharedPreferences sharedPreferences = getSharedPreferences( "User", Context.MODE_PRIVATE );
        ApiService apiService = ApiService.Instance();
        HashMap<String, String> map = new HashMap<>();
        map.put( "token", sharedPreferences.getString( "token", "Null" ) );
        map.put( "uid", sharedPreferences.getString( "uid", "Null" ) );
        map.put( "order_sn", orderSn );
        // Both outcomes arrive through CallBackString: onFailure shows a generic network toast,
        // and onResponse receives the raw body.
        apiService.okHttpPost( "https://api.great.example/integralMall/orderDetail", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText( SeeOrderDetailsActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

                // Gson maps the body onto OrderDetailBean; fields absent from the JSON stay null.
                OrderDetailBean odb = gson.fromJson( response, OrderDetailBean.class );
                // Success is the code "0". Comparing from the constant side sends a null code to
                // the else branch, which shows the server msg.
                if ("0".equals(odb.getCode())) {

                    // Entries are appended rather than replaced, so the field list holds every
                    // goods entry from this reply before the adapter is built from it.
                    orderInfos.addAll( odb.getData().getGoods_info() );
                    //商品图片
                    Glide.with( SeeOrderDetailsActivity.this ).load( odb.getData().getGoods_info().get( 0 ).getIcon() ).into( simp );
                    //商品描述
                    tv_product_value.setText( odb.getData().getGoods_info().get( 0 ).getTitle() );
                    //商品价格
                    jiaqian.setText( "¥" + odb.getData().getGoods_info().get( 0 ).getTotal_price() );

                    //商品数量
                    tv_number.setText( "数量：x" + odb.getData().getGoods_info().get( 0 ).getNum() );

                    name.setText( odb.getData().getAddress().getUser_name() );
                    bianhao.setText( orderSn );
                    chuangjian.setText( create_time );
                    fukuan.setText( pay_time );
                    phone.setText( odb.getData().getAddress().getMobile() );
                    // address and addr_detail are concatenated directly, with no separator between
                    // them.
                    dizhi.setText( odb.getData().getAddress().getAddress() + odb.getData().getAddress().getAddr_detail() );


                    //此处隐患，如果该订单的详情有多个商品，将会打印多个
                    OrderInfoOneAdapter orderInfoOneAdapter = new OrderInfoOneAdapter( SeeOrderDetailsActivity.this, R.layout.item_order, orderInfos );
                    // A new adapter is created on each successful reply, wrapping the shared
                    // orderInfos list.
                    rv_order_info.setAdapter( orderInfoOneAdapter );
                } else {
                    Toast.makeText( SeeOrderDetailsActivity.this, odb.getMsg(), Toast.LENGTH_SHORT ).show();
                }
            }
        } );
    }

    /**
     * Initialised with its declaration, so the list exists before any response callback appends to
     * it.
     */
    private List<OrderDetailBean.DataBean.GoodsInfoBean> orderInfos = new ArrayList<>();

    @Override
    public void backV(Object o) {

    }

}
