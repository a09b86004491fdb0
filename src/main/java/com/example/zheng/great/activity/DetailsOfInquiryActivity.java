/*
 * Displays one inquiry's details. initView reads the "status" extra to choose which of two layout
 * blocks to show and binds the text views. initData then posts the inquiry's "tid" with the stored
 * login token. A reply whose code is the string "200" fills money, loading and unloading
 * addresses, goods, date, transport mode, wagon type and remarks into those views. Any other code
 * shows the server message in a toast, and a failed request shows a network error toast.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.XunjiadeaBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 询价详情
 */
public class DetailsOfInquiryActivity extends IBaseActivity implements View.OnClickListener {
    private TextView tv_money,tv_start_address,et_start_details,tv_end_address,
            et_end_details,tv_goods_name,et_load,et_date,et_yunshufangshi,et_chepileixing,et_remarks;//出价佣金 ，装货详细地址  ，卸货详细地址，  货物名称，货物类型，  装车时间

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_details_of_inquiry;
    }

    @Override
    public void backV(Object back) {

    }

    @Override
    protected void initView() {
        // "1" shows ll_status1 and hides ll_status2, "2" does the reverse; any other value leaves
        // both as the layout defines them.
        String status = getIntent().getStringExtra("status");

        LinearLayout back = findViewById(R.id.iv_back);
        LinearLayout ll_status1 = findViewById(R.id.ll_status1);
        LinearLayout ll_status2 = findViewById(R.id.ll_status2);
        tv_money = findViewById(R.id.tv_money);//出价佣金
        tv_start_address = findViewById(R.id.tv_start_address);//装货地址
        et_start_details = findViewById(R.id.et_start_details);//装货详细地址
        tv_end_address = findViewById(R.id.tv_end_address);//卸货地址
        et_end_details = findViewById(R.id.et_end_details);//卸货详细地址
        tv_goods_name = findViewById(R.id.tv_goods_name);//货物名称
        et_load = findViewById(R.id.et_load);//货物类型
        et_date = findViewById(R.id.et_date);//装车时间
        et_yunshufangshi = findViewById(R.id.et_yunshufangshi);//运输方式
        et_chepileixing = findViewById(R.id.et_chepileixing);//车皮类型
        et_remarks = findViewById(R.id.et_remarks);//备注

        if (status.equals("1")){
            ll_status1.setVisibility(View.VISIBLE);
            ll_status2.setVisibility(View.GONE);
        }else if (status.equals("2")){
            ll_status1.setVisibility(View.GONE);
            ll_status2.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(this);
    }

    /**
     * Starts the request; the views it writes to must already be bound by initView.
     */
    @Override
    protected void initData() {
        xunjiadea();
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){finish();}
    }
    /**
     * 询价详情
     */
    private void xunjiadea(){
        // tid comes from the launching intent's "tid" string extra and is the only request
        // parameter.
        String tid = getIntent().getStringExtra("tid");
        SharedPreferences preferences = getSharedPreferences("User", Context.MODE_PRIVATE);


        ApiService apiService = ApiService.Instance();
        Map<String, String> params = new HashMap();
        Map<String, String> head = new HashMap();

        params.put("tid",tid);
        // The token comes from the "User" preferences under "token" and defaults to the string
        // "Null" when nothing is stored.
        head.put("X-token",preferences.getString("token","Null"));

        apiService.okHttpPost("https://www.freight-app.example/api/Bankcard/xunjiadea", params, head, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(DetailsOfInquiryActivity.this,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response) {
                XunjiadeaBean bean = new Gson().fromJson(response,XunjiadeaBean.class);
                // The code here is compared as a string, so it must equal exactly "200" for the
                // views to be filled.
                if (bean.getCode().equals("200")){
                    tv_money.setText(bean.getData().getMoney());//出价佣金
                    tv_start_address.setText(bean.getData().getStaraddr());//装货地址
                    et_start_details.setText(bean.getData().getStaraddr_dea());//装货详细地址
                    tv_end_address.setText(bean.getData().getEndaddr());//卸货地址
                    et_end_details.setText(bean.getData().getEndaddr_dea());//卸货详细地址
                    tv_goods_name.setText(bean.getData().getTitle());//货物名称
                    et_load.setText(bean.getData().getTitle());//货物类型
                    et_date.setText(bean.getData().getDates());//装车时间
                    // The last three fields fill the transport mode, wagon type and remarks texts.
                    et_yunshufangshi.setText(bean.getData().getYushu());
                    et_chepileixing.setText(bean.getData().getCetype());
                    et_remarks.setText(bean.getData().getContent());
                }else {
                    Toast.makeText(DetailsOfInquiryActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
