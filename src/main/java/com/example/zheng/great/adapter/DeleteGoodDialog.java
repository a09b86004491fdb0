/*
 * Asks the user to confirm a delete in a dialog styled by R.style.mydialog, with the constructor's
 * message as its title. Confirming dismisses the dialog and posts a ConstantEvent with code 26 on
 * the default EventBus, so the subscriber that handles that code does the deletion. Cancelling
 * only dismisses the dialog.
 */
package com.example.zheng.great.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.event.ConstantEvent;

import org.simple.eventbus.EventBus;

public class DeleteGoodDialog extends AlertDialog {
    private Context mContext;
    private ProgressBar mBar;
    private String msg;
    private TextView mMessage;
    private TextView tv_title;

    public DeleteGoodDialog(Context context, String msg1) {

        super(context, R.style.mydialog);
        this.mContext = context;
        this.msg = msg1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_goods);
        LinearLayout queding = (LinearLayout) findViewById(R.id.queding);
        LinearLayout quxiao = (LinearLayout) findViewById(R.id.quxiao);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // msg is applied here rather than in the constructor because tv_title exists only after
        // setContentView inflates the layout.
        tv_title.setText(msg);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteGoodDialog.this.dismiss();
                // Code 26 is the only link between this dialog and whatever performs the delete,
                // so subscribers must listen for that exact code.
                EventBus.getDefault().post(new ConstantEvent(26));
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteGoodDialog.this.dismiss();
            }
        });
    }

    public void show(String word) {
        super.show();
    }
}
