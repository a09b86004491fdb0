/*
 * Order confirmation for a points-mall product. initView reads the product id and a DiZhiBeanLof
 * address from the intent and shows the address. initData fetches the product's title, price and
 * image from proDea, and the confirm button calls exchange, which orders one unit to that address.
 * Both requests send the stored token in the X-token header and read the code as text: "401" opens
 * LoginActivity, "200" is success, and anything else shows the server message.
 */
package com.example.zheng.great.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.bean.DiZhiBeanLof;
import com.example.zheng.great.bean.GetIntegralMallDetailById;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * Places a points-mall order: the product of the extra "id" is exchanged for points and sent to
 * the address of the extra "dizhibean". Success closes the product page (ConstantEvent 53) and
 * this screen.
 */
public class XiaDanActivity extends IBaseActivity {

    private SharedPreferences sp;
    private String id;
    private DiZhiBeanLof address;
    private TextView tv_title, tv_price;
    private ImageView iv_icon;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_xia_dan;
    }

    @Override
    protected void initView() {
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        // id and address are kept in fields because both initData and exchange use them. The
        // address must be present, since its getters are called right below.
        id = getIntent().getStringExtra("id");
        address = (DiZhiBeanLof) getIntent().getSerializableExtra("dizhibean");
        ((RelativeLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // DiZhiBeanLof keeps the phone number in its "time" field.
        ((TextView) findViewById(R.id.tv_name)).setText(address.getName());
        ((TextView) findViewById(R.id.tv_phone)).setText(address.getTime());
        ((TextView) findViewById(R.id.tv_address)).setText(address.getDizhi());
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // Without a stored token, the header carries the literal text "Null".
        headers.put("X-token", sp.getString("token", "Null"));
        params.put("pro_id", id);
        ApiService.Instance().okHttpPost("https://www.mall.example/api/Integral/proDea", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    GetIntegralMallDetailById bean = new Gson().fromJson(response, GetIntegralMallDetailById.class);
                    // On "401", LoginActivity opens on top, and this screen stays underneath.
                    if (bean.getCode().equals("401")) {
                        startActivity(new Intent(XiaDanActivity.this, LoginActivity.class));
                    } else if (bean.getCode().equals("200")) {
                        tv_title.setText(bean.getData().getTitle());
                        tv_price.setText(bean.getData().getPrice() + "积分");
                        Glide.with(XiaDanActivity.this).load(bean.getData().getIcon()).into(iv_icon);
                    } else {
                        Toast.makeText(XiaDanActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse, or one without a code, throws inside the block
                    // (equals on a null code) and lands here.
                    e.printStackTrace();
                    Toast.makeText(XiaDanActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //积分兑换下单
    private void exchange() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("X-token", sp.getString("token", "Null"));
        params.put("pro_id", id);
        // aid is the chosen address's id, so the order goes to the address shown on screen.
        params.put("aid", address.getId());
        // The quantity is fixed at one per confirm.
        params.put("num", "1");
        ApiService.Instance().okHttpPost("https://www.mall.example/api/Integral/exchange", params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure leaves the screen open, so confirm can be tapped again.
                Toast.makeText(XiaDanActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                    if (bean.getCode().equals("401")) {
                        startActivity(new Intent(XiaDanActivity.this, LoginActivity.class));
                    } else if (bean.getCode().equals("200")) {
                        Toast.makeText(XiaDanActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        // The event goes out on the default bus, and whichever screen handles 53
                        // closes itself; this activity only finishes itself.
                        EventBus.getDefault().post(new ConstantEvent(53));
                        finish();
                    } else {
                        Toast.makeText(XiaDanActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(XiaDanActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void backV(Object o) {

    }
}
