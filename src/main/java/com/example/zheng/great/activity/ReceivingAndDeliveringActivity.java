/*
 * Shows the details of a sender or receiver for one logistics record. The intent extra "tag"
 * chooses the role: "1" is sender and "2" is receiver. The role sets both the title and the "type"
 * value ("start" or "posting") sent with the record id "l_id". A response code of 0 fills in the
 * name, phone, address and area fields, code 1 shows the server message, and any other code
 * changes nothing.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.AddressinfoBean;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 描述:发货人或收货人详情
 */
public class ReceivingAndDeliveringActivity extends IBaseActivity implements View.OnClickListener{


    private RelativeLayout detalis_fanhui;
    private TextView tv_title;
    private TextView tv_address;
    private TextView details_address;
    private TextView details_phone;
    private TextView details_remarks;
    private TextView tv_area;
    /**
     * Read in initView and used again in addressinfo, so initView must run before initData for the
     * request to carry the right type.
     */
    private String tag;
    private SharedPreferences sp;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_receiving_and_delivering;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_address = (TextView) findViewById(R.id.tv_address);
        details_remarks = (TextView) findViewById(R.id.details_remarks);
        details_phone = (TextView) findViewById(R.id.details_phone);
        details_address = (TextView) findViewById(R.id.details_address);
        detalis_fanhui = (RelativeLayout) findViewById(R.id.detalis_fanhui);
        tv_area = (TextView) findViewById(R.id.tv_area);
        detalis_fanhui.setOnClickListener(this);

        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        // Tags other than "1" and "2" keep the layout's default title.
        if (tag.equals("1")){
            tv_title.setText("发货人详情");
        }else if (tag.equals("2")){
            tv_title.setText("收货人详情");
        }
    }

    @Override
    protected void initData() {
        addressinfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detalis_fanhui) {
            finish();
        }
    }

    private void addressinfo(){
        // The preferences are opened here, so sp is set only once the request path runs.
        sp = getSharedPreferences("User", MODE_PRIVATE);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String flag = intent.getStringExtra("flag");
        ApiService service = ApiService.Instance();
        HashMap<String, String> map = new HashMap<String, String>();
        // For any tag other than "1" or "2", no "type" field is sent at all.
        if (tag.equals("1")){
            map.put("type","start");
        }else if (tag.equals("2")){
            map.put("type","posting");
        }
        map.put("l_id",id);
        // A missing token or uid is sent as the literal "Null".
        map.put("token",sp.getString("token", "Null"));
        map.put("uid",sp.getString("uid", "Null"));

        // Any non-empty flag extra is sent as "1", so a flag of "abc" still sends flag=1; an
        // absent or empty flag sends nothing.
        if (!TextUtils.isEmpty(flag)){
            map.put("flag","1");
        }
        service.okHttpPost("https://app.example/logistics_source/addressinfo", map,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(ReceivingAndDeliveringActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    AddressinfoBean addressBean = gson.fromJson(response, AddressinfoBean.class);
                    int code = addressBean.getCode();
                    // Code 0 fills all four detail fields from the same data object.
                    if (code == 0){
                        details_remarks.setText(addressBean.getData().getName());
                        details_phone.setText(addressBean.getData().getPhone());
                        details_address.setText(addressBean.getData().getAddress());
                        tv_area.setText(addressBean.getData().getAddinfo());
                    }else if (code == 1){
                        Toast.makeText(ReceivingAndDeliveringActivity.this, addressBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a success response without data, lands here with a
                    // parse-error toast.
                    e.printStackTrace();
                    Toast.makeText(ReceivingAndDeliveringActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
