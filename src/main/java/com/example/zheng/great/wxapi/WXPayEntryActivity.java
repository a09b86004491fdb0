/*
 * Receives WeChat payment results, shows a toast, and on success posts an EventBus event chosen by
 * a "wxPayId" string read from the "User" preferences. onCreate and onNewIntent both hand the
 * current Intent to the SDK, which calls onResp on this handler. The static payResult records
 * "success" or "fail" for the latest payment response so other code can read it.
 */
package com.example.zheng.great.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.event.ConstantEvent;
import com.example.zheng.great.untils.MyApp;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    /**
     * Stays as the empty string until a payment response arrives.
     */
    public static String payResult = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored Intent so later getIntent calls see the new payment result
        // rather than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {

        SharedPreferences spf = MyApp.mContext.getSharedPreferences("User", Context.MODE_PRIVATE);
        // A missing key yields "", which matches none of the branches below, so no event is
        // posted.
        String wxPayId = spf.getString("wxPayId","");
        // Responses of any other type are ignored, leaving payResult unchanged and the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                payResult = "success";
                // finish only schedules closing; the toast and event posting below still run.
                finish();
                Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();
                // Maps wxPayId "1" to "6" onto event codes 30 to 35, e.g. "4" posts 33.
                if (wxPayId.equals("1")) {
                    EventBus.getDefault().post(new ConstantEvent(30));
                } else if (wxPayId.equals("2")) {
                    EventBus.getDefault().post(new ConstantEvent(31));
                } else if (wxPayId.equals("3")) {
                    EventBus.getDefault().post(new ConstantEvent(32));
                } else if (wxPayId.equals("4")) {
                    EventBus.getDefault().post(new ConstantEvent(33));
                } else if (wxPayId.equals("5")) {
                    EventBus.getDefault().post(new ConstantEvent(34));
                } else if (wxPayId.equals("6")) {
                    EventBus.getDefault().post(new ConstantEvent(35));
                }
            } else{
                // Any non-OK code, including a user cancel, is recorded as a failure.
                payResult = "fail";
                finish();
                Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
