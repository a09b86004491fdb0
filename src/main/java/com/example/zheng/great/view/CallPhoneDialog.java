/*
 * Shows the customer-service prompt from a layout resource and wires its two buttons. Confirm
 * reads the phone number from the text view at the moment of the click and hands it to
 * CommonUtils.callPhone.
 */
package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.utils.CommonUtils;

/**
 * "Call customer service?" box (dialog_call_custom_phone): cancel closes it, confirm closes it and
 * opens the dialer with the number shown in tv_customer_service.
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_custom_phone);
        // Read when confirm is tapped, so the number dialled is whatever the view shows at that
        // moment.
        final TextView number = findViewById(R.id.tv_customer_service);
        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the dialer opens. The number is trimmed so stray
                // spaces around it are not passed on.
                dismiss();
                CommonUtils.callPhone(context, number.getText().toString().trim());
            }
        });
    }
}
