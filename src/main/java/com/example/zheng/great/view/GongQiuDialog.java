/*
 * Shows a fixed "submitted" message from a layout with a transparent window background. show() is
 * overridden so that each display schedules its own close 1.5 seconds later.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.example.zheng.great.R;

/**
 * Short notice after the supply/purchase (供求) form is sent: a message box
 * (send_success_mission_layout) that closes itself after 1.5 s.
 */
public class GongQiuDialog extends Dialog {

    public GongQiuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_success_mission_layout);
        TextView message = findViewById(R.id.tv_message);
        message.setText("求购信息已提交");
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the looper of the calling thread, so show() has to be called on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check avoids cancelling a dialog that is already closed. cancel() rather
                // than dismiss() also fires any cancel listener that was set.
                if (isShowing()) {
                    cancel();
                }
            }
        }, 1500);
    }
}
