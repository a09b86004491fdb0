/*
 * Sends WeChat payment requests through one static IWXAPI. initApi must run first to create and
 * register it for an app id; pay then copies the order fields into a PayReq and sends it, or shows
 * a short toast when the prepay id is missing or empty.
 */
package com.example.zheng.great.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.zheng.great.bean.WxPayResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXHelper {

    public static IWXAPI wxApi;

    public static void initApi(Context context, String appid){
        wxApi = WXAPIFactory.createWXAPI(context, appid, false);
        wxApi.registerApp(appid);
    }


    public static void pay(Context context,WxPayResponse payreq) {
        if (payreq.prepayid != null
                && !TextUtils.isEmpty(payreq.prepayid)) {
            PayReq request = new PayReq();
            request.appId = payreq.appid;
            request.partnerId = payreq.partnerid;
            request.prepayId = payreq.prepayid;
            request.packageValue = payreq.packages;
            request.nonceStr = payreq.noncestr;
            request.timeStamp = payreq.timestamp;
            request.sign = payreq.sign;
            // wxApi is still null here unless initApi ran earlier.
            wxApi.sendReq(request);
        }else {
            Toast.makeText(context, "金额过少无法调用支付功能", Toast.LENGTH_SHORT).show();
        }
    }
}
