package com.example.zheng.great.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares a web page to QQ or WeChat through their SDKs. Register with regToQQ / regToWX before
 * the matching share call. The WeChat result comes back to WXEntryActivity, the QQ result to the
 * listener.
 */
public class ShareUtil {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private Tencent tencent;
    private IWXAPI wxApi;
    private Context context;

    public void regToQQ(Context context) {
        this.context = context;
        tencent = Tencent.createInstance(QQ_APP_ID, context);
    }

    /** Shares the link with its title and summary to a QQ chat. */
    public void shareToQQ(Activity activity, String url, String title, String content, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1); // default share: a link with title and summary
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        tencent.shareToQQ(activity, params, listener);
    }

    public void regToWX(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /** Shares the link with its title and description to a WeChat chat. */
    public void shareWebpage(String url, String title, String content) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
