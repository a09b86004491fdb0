// Stand-in for the WeChat SDK's API handle (sign-in, pay, share).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** false: the request did not reach WeChat. */
    boolean sendReq(BaseReq req);

    /** false: the intent carries nothing from WeChat; the handler is not called. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
