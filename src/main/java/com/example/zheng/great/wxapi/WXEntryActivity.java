/*
 * Receives the callback Intent from the WeChat SDK, lets the SDK dispatch it to onResp, and turns
 * the response into either an EventBus event or a toast before closing itself. onCreate must
 * create the API object and call handleIntent before anything happens, since onResp is only
 * reached through that call. onResp first stores a converted copy of the response in the static
 * entity field for other code to read, then branches on error code and, within each case, on
 * response type.
 */
package com.example.zheng.great.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zheng.great.bean.WXBaseRespEntity;
import com.example.zheng.great.event.ConstantEvent;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信授权登录/第三方分享回调 Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    private Context context;
    /**
     * Static and overwritten on every response, so readers only ever see the most recent login or
     * share result.
     */
    public static WXBaseRespEntity entity;

    // 微信第三方登录
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    // 微信第三方分享
    private static final int RETURN_MSG_TYPE_SHARE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent parses the launching Intent and calls back onReq or onResp on this handler;
        // without it the activity would never finish.
        iwxapi.handleIntent(getIntent(),this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Gson gson = new Gson();
        // Serializing to a JSON string and parsing it back copies the SDK response's fields into
        // the app's own entity type by matching property names.
        entity = JSON.parseObject(JSON.toJSONString(baseResp), WXBaseRespEntity.class);
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                // Only type 1 counts as login; every other type, share (2) included, falls to the
                // share messages.
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    // A successful login shows no toast here; it only posts event code 3 for
                    // subscribers to act on.
                    EventBus.getDefault().post(new ConstantEvent(3));
                }else {
                    Toast.makeText(context, "分享成功"  , Toast.LENGTH_SHORT).show();

                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    Toast.makeText(context, "登录取消"  , Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "分享取消"  , Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    Toast.makeText(context, "登录被拒绝"  , Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "分享被拒绝"  , Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if(baseResp.getType() == RETURN_MSG_TYPE_LOGIN){
                    Toast.makeText(context, "登录返回"  , Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "分享返回"  , Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every branch, so the activity closes once any response, success or not, has
        // been handled.
        finish();
    }
}
