/*
 * Collects a cargo listing from a form, checks it and posts it as form fields. Addresses are never
 * typed in: tapping the start or end row opens ShippingCommonAddressActivity, and a picked address
 * arrives as a ConstantEvent that sets the region, detail and id strings for that end. Another
 * event type refills most of the form from an earlier listing. release() combines those strings
 * with the widgets' text and shows the server's message.
 */
package com.example.zheng.great.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.ShippingCommonAddressActivity;
import com.example.zheng.great.base.IBaseFragment;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.GetUsualAddressBean;
import com.example.zheng.great.bean.ReleaseSourceAgainBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.net.API;
import com.example.zheng.great.untils.MyApp;
import com.example.zheng.great.utils.ApiService;
import com.example.zheng.great.utils.CallBackUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * The "发货" page: publishes a cargo source through release/releaseLogistics.
 */
public class Fragment_fa extends IBaseFragment {

    private TextView tv_start_address, tv_end_address;
    private EditText et_goods_type, et_load, et_fee, et_car_model, et_car_length, et_start_time,
            et_start_name, et_start_phone, et_posting_name, et_remarks;
    private RadioButton rb_whole, rb_pay_now;
    /**
     * Address state, written only by onEventMainThread: the display region, the detail line and
     * the region ids for each end. All stay null until an event arrives, and release() relies on
     * that to reject a form whose start or end was never picked.
     */
    private String startRegion, startDetail, endRegion, endDetail, startIds, endIds;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fa;
    }

    @Override
    protected void initView(View view) {
        // Registration lasts until onDestroy, not only while the page is visible, so an event
        // posted while the address screen is on top still reaches onEventMainThread.
        EventBus.getDefault().register(this);
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        et_goods_type = (EditText) view.findViewById(R.id.et_goods_type);
        et_load = (EditText) view.findViewById(R.id.et_load);
        et_fee = (EditText) view.findViewById(R.id.et_fee);
        et_car_model = (EditText) view.findViewById(R.id.et_car_model);
        et_car_length = (EditText) view.findViewById(R.id.et_car_length);
        et_start_time = (EditText) view.findViewById(R.id.et_start_time);
        et_start_name = (EditText) view.findViewById(R.id.et_start_name);
        et_start_phone = (EditText) view.findViewById(R.id.et_start_phone);
        et_posting_name = (EditText) view.findViewById(R.id.et_posting_name);
        et_remarks = (EditText) view.findViewById(R.id.et_remarks);
        rb_whole = (RadioButton) view.findViewById(R.id.rb_whole);
        rb_pay_now = (RadioButton) view.findViewById(R.id.rb_pay_now);
        tv_start_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAddress("1");
            }
        });
        tv_end_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAddress("2");
            }
        });
        ((Button) view.findViewById(R.id.btn_release)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts the common-address screen with extra "tag" naming the end being chosen, "1" for start
     * and "2" for end. No result is read back here.
     */
    private void pickAddress(String tag) {
        Intent intent = new Intent(getActivity(), ShippingCommonAddressActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /**
     * Receives every ConstantEvent posted to the bus; types other than 48, 49 and 50 are ignored.
     */
    @Subcriber
    public void onEventMainThread(ConstantEvent event) {
        if (event.getType() == 48) {
            GetUsualAddressBean.DataBean address = event.getAddress();
            // Type 48 is the start address: the city list becomes the region text, and the region
            // list becomes the ids sent as start_city_id. Type 49 does the same for the end.
            startRegion = address.getCity_list();
            startDetail = address.getAddress_detail();
            startIds = address.getRegion_list();
            // Region and detail are joined with no separator, for display only; release() sends
            // them as separate fields.
            tv_start_address.setText(startRegion + startDetail);
        } else if (event.getType() == 49) {
            GetUsualAddressBean.DataBean address = event.getAddress();
            endRegion = address.getCity_list();
            endDetail = address.getAddress_detail();
            endIds = address.getRegion_list();
            tv_end_address.setText(endRegion + endDetail);
        } else if (event.getType() == 50 && event.getReleaseSourceAgainBean().getData() != null) {
            // Type 50 with non-null data refills the form from an earlier listing. Fee, loading
            // date and remarks are not copied, and the radio buttons keep their state, so those
            // must be entered again.
            ReleaseSourceAgainBean.DataBean data = event.getReleaseSourceAgainBean().getData();
            startRegion = data.getStart_city();
            startDetail = data.getStart_address();
            endRegion = data.getEnd_city();
            endDetail = data.getEnd_address();
            startIds = data.getStart_city_id();
            endIds = data.getEnd_city_id();
            tv_start_address.setText(startRegion + startDetail);
            tv_end_address.setText(endRegion + endDetail);
            et_goods_type.setText(data.getSource_type());
            et_load.setText(data.getLoad());
            et_car_model.setText(data.getCar_model());
            et_car_length.setText(data.getCar_length());
            et_start_name.setText(data.getPost_name());
            et_start_phone.setText(data.getPost_phone());
            et_posting_name.setText(data.getGet_name());
        }
    }

    //发布货源
    private void release() {
        String goodsType = et_goods_type.getText().toString().trim();
        String load = et_load.getText().toString().trim();
        String fee = et_fee.getText().toString().trim();
        String carLength = et_car_length.getText().toString().trim();
        String carModel = et_car_model.getText().toString().trim();
        String startTime = et_start_time.getText().toString().trim();
        // The source detail screen lists the car model and length, so both are asked for.
        if (TextUtils.isEmpty(goodsType) || TextUtils.isEmpty(load) || TextUtils.isEmpty(carModel)
                || TextUtils.isEmpty(startRegion) || TextUtils.isEmpty(endRegion)) {
            // TextUtils.isEmpty treats null as empty, which covers a region that no address event
            // has set. Inputs are trimmed, so spaces alone count as empty. Fee, contacts and
            // remarks are not checked and may be sent as empty strings.
            Toast.makeText(getActivity(), "请填写完整的发货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        long loadingSeconds;
        try {
            // The entry must begin with yyyy-MM-dd. It is read as midnight in the device's time
            // zone, then divided by 1000 to give whole epoch seconds. Text after the date is
            // ignored, and because the format is lenient, an out-of-range month or day rolls over
            // instead of failing. An empty or unparseable entry throws ParseException.
            loadingSeconds = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startTime).getTime() / 1000;
        } catch (ParseException e) {
            Toast.makeText(getActivity(), "请填写完整的发货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Token and uid come from the "User" preferences; when either is missing, the literal text
        // "Null" is sent in its place.
        shared = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", shared.getString("token", "Null"));
        params.put("uid", shared.getString("uid", "Null"));
        params.put("goods_type", goodsType);
        params.put("load", load);
        // The same load value goes out under both load and number.
        params.put("number", load);
        params.put("fee", fee);
        params.put("car_model", carModel);
        params.put("car_length", carLength);
        // Each pair is decided by one button only: with rb_whole unchecked the value is 零担, and
        // with rb_pay_now unchecked it is 到付.
        params.put("usecar_status", rb_whole.isChecked() ? "整车" : "零担");
        params.put("payment_mode", rb_pay_now.isChecked() ? "现付" : "到付");
        params.put("start_time", "" + loadingSeconds);
        params.put("start_name", et_start_name.getText().toString().trim());
        params.put("start_phone", et_start_phone.getText().toString().trim());
        params.put("posting_name", et_posting_name.getText().toString().trim());
        params.put("remarks", et_remarks.getText().toString().trim());
        // Keys are sent exactly as written, posting_address and addr_detai included, so renaming
        // one changes what the server receives.
        params.put("start_address", startRegion);
        params.put("start_addinfo", startDetail);
        params.put("posting_address", endRegion);
        params.put("addr_detai", endDetail);
        params.put("start_city_id", startIds);
        params.put("end_city_id", endIds);
        ApiService.Instance().okHttpPost(API.BaseApi + "/release/releaseLogistics", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(MyApp.mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The reply is read only for msg and code. The message is shown whether or not
                    // the listing was accepted, and the form is never cleared.
                    UpUserImageBean bean = new Gson().fromJson(response, UpUserImageBean.class);
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (bean.getCode().equals("401")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register in initView. Without it, the bus would keep the destroyed
        // fragment and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void backV(Object o) {

    }
}
