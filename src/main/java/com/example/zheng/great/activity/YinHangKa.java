/*
 * Shows the signed-in user's bank cards in a vertical list and lets the user open the add-card
 * screen or delete a card. initView registers this activity on the EventBus, reads the token and
 * uid from the "User" preferences, and builds the adapter over dataSource. initData then runs the
 * first myCardList request. The list is fetched again in two more cases: when the add screen
 * returns result code 2, and when BankCardAdapter posts event type 40 after a successful delete.
 * The EventBus registration in initView is undone in onDestroy.
 */
package com.example.zheng.great.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.adapter.BankCardAdapter;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MyCardListBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 *
 * 我的银行卡
 */
public class YinHangKa extends IBaseActivity implements View.OnClickListener{
    private RelativeLayout mImgBack;
    private TextView tv_add_bank_card;
    private RecyclerView recyclerview_car_info;
    /**
     * This list is shared by reference with every BankCardAdapter built here, so myCardList
     * refills it in place rather than replacing it.
     */
    private List<MyCardListBean.DataBean> dataSource;
    private BankCardAdapter bankCardAdapter ;
    private SharedPreferences sp;
    @Override
    protected int setActivityView() {
        return R.layout.activity_yin_hang_ka;
    }


    /**
     * Only event type 40 triggers a reload, and BankCardAdapter posts that type after a card is
     * deleted. Every other event type is ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event){
        if(event.getType()==40){
           myCardList();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Missing keys fall back to the literal text "Null", not to a null reference, so requests
        // still carry a header value.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        dataSource=new ArrayList<>();
        mImgBack = (RelativeLayout) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        tv_add_bank_card = (TextView) findViewById(R.id.tv_add_bank_card);
        tv_add_bank_card.setOnClickListener(this);
        // The activity is passed twice: once as the Context and once as the Activity that
        // BankCardAdapter casts to FragmentActivity for its delete dialog. The adapter starts out
        // empty until myCardList fills dataSource.
        bankCardAdapter = new BankCardAdapter(YinHangKa.this,R.layout.item_bank_card,dataSource,YinHangKa.this,sp.getString("token","Null"),sp.getString("uid","Null"));
        recyclerview_car_info = (RecyclerView)findViewById(R.id.recyclerview_car_info);
        recyclerview_car_info.setLayoutManager(new LinearLayoutManager(YinHangKa.this,LinearLayoutManager.VERTICAL,false));
        recyclerview_car_info.setAdapter(bankCardAdapter);

    }

    @Override
    public void initData() {
        myCardList();
    }

    @Override
    public void backV(Object obj) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_bank_card:
                Intent intent = new Intent(MyApp.mContext,AddBankCardActivity.class);
                // Request code 1 is sent here, but onActivityResult checks only the result code.
                startActivityForResult(intent,1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // The list reloads only when the returning screen sets result code 2. A cancel or any
         // other code leaves the current list as it is.
         if(resultCode==2){
             myCardList();
         }
    }


    /**
     * 我的银行卡列表
     */
    private void myCardList() {
        ApiService mInstance = ApiService.Instance();
        Map<String, String> parms = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        // The request body is empty, so the user is identified only by the token sent in this
        // header.
        head.put("X-token", sp.getString("token","Null"));
        String url="https://www.freight-app.example/api/Bankcard/myCardList";
        mInstance.okHttpPost(url, parms, head, new CallBackUtil.CallBackString() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                try {
                    MyCardListBean myCardListBean  = new Gson().fromJson(response, MyCardListBean.class);

                    // The code is compared as the string "200". A null code throws here and ends
                    // up in the catch below as a parse-error toast.
                    if(myCardListBean.getCode().equals("200")){
                        dataSource.clear();
                        // This adds the server's list in place of the old one. If data is null,
                        // addAll throws and the catch shows the parse-error toast.
                        dataSource.addAll(myCardListBean.getData());
                        // A new adapter is built over the same dataSource and attached again,
                        // which redraws every row.
                        bankCardAdapter = new BankCardAdapter(YinHangKa.this,R.layout.item_bank_card,dataSource,YinHangKa.this,sp.getString("token","Null"),sp.getString("uid","Null"));
                        recyclerview_car_info.setAdapter(bankCardAdapter);
                    }else {
                        Toast.makeText(YinHangKa.this, myCardListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches malformed JSON as well as null fields in the parsed response.
                    e.printStackTrace();
                    Toast.makeText(YinHangKa.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Toast.makeText(YinHangKa.this,"网络请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
