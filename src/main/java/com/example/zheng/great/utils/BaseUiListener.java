/*
 * Shows a short toast for each of the three outcomes of a share callback (cancelled, succeeded,
 * failed), using the static MyApp.mContext rather than an Activity.
 */
package com.example.zheng.great.utils;

import android.widget.Toast;

import com.example.zheng.great.untils.MyApp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {


    @Override
    public void onCancel() {
        Toast.makeText(MyApp.mContext,"分享取消",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object o) {
        // The result object is ignored, so every completion shows the same success message.
        Toast.makeText(MyApp.mContext,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(MyApp.mContext,"分享失败",Toast.LENGTH_SHORT).show();
    }
}
