/*
 * Builds a loading dialog entirely in code: a white horizontal row holding a spinner and a text
 * view, inside a window whose own background is made transparent so only the row shows. The text
 * is set on each show(message) call before the dialog appears, so one instance can be reused with
 * different messages.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" box: a spinner with a message, shown by show(message) while a request
 * runs and closed with dismiss().
 */
public class AlertLoadingDialog extends Dialog {
    /**
     * Kept in a field so show(message) can change the text after construction.
     */
    private final TextView messageView;

    public AlertLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels for the current screen density (32 px at density 2.0). It is used for
        // the outer padding and for the gap between spinner and text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setPadding(pad, 0, 0, 0);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor an outside tap closes it, so only dismiss() does; the caller
        // has to dismiss on both success and failure of its request.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        messageView.setText(message);
        show();
    }
}
