/*
 * Shows the driver's certification status. initView reads the "tag" extra to reveal an
 * under-review or an approved block, and wires up the back button and the phone text. Tapping the
 * phone text opens a CallPhoneDialog, and tapping back closes the screen. callCustomerService
 * builds a separate two-button call dialog from dialog_call_custom_phone.
 */
package com.example.zheng.great.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.utils.CommonUtils;
import com.example.zheng.great.view.CallPhoneDialog;

public class DriverCertification extends IBaseActivity implements View.OnClickListener {

    private RelativeLayout detalis_fanhui;
    private TextView tv_phone;

    @Override
    protected IBasePersenter createPresenter() {
        return null;
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_driver_certification1;
    }

    @Override
    public void initData() {

    }


    @Override
    public void backV(Object m) {

    }

    @Override
    public void initView() {
        // tag "1" shows the under-review block and "2" shows the approved block. Other values,
        // or no tag (CertiActivity passes none), leave both at their layout visibility.
        String tag = getIntent().getStringExtra("tag");
        detalis_fanhui = findViewById(R.id.detalis_fanhui);
        detalis_fanhui.setOnClickListener(this);
        tv_phone = findViewById(R.id.tv_phone);

        LinearLayout ll_under_review = findViewById(R.id.ll_under_review);//审核中
        LinearLayout ll_ok_review = findViewById(R.id.ll_ok_review);//审核成功

        if ("1".equals(tag)){
            ll_under_review.setVisibility(View.VISIBLE);
        }else if ("2".equals(tag)){
            ll_ok_review.setVisibility(View.VISIBLE);
        }

       tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the phone text register this listener, so any other id falls
        // through with no action.
        switch (v.getId()){
            case R.id.detalis_fanhui:
                finish();
                break;
            case R.id.tv_phone:
                new CallPhoneDialog(DriverCertification.this).show();
                break;
        }
    }

    /**
     * Inflates the call dialog layout and shows it. Cancel only dismisses it, while confirm
     * dismisses it and then passes the dialog's tv_customer_service text, trimmed of surrounding
     * spaces, to CommonUtils.callPhone.
     */
    private void callCustomerService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogFriend = View.inflate(this, R.layout.dialog_call_custom_phone, null);
        builder.setView(dialogFriend);
        LinearLayout quxiao = dialogFriend.findViewById(R.id.quxiao);
        LinearLayout queding = dialogFriend.findViewById(R.id.queding);
        // Final so the confirm listener can read the number from it when clicked rather than when
        // the dialog is built.
        final TextView tv_customer_service = dialogFriend.findViewById(R.id.tv_customer_service);
        // builder.show() creates and shows the dialog and returns it, so the listeners below can
        // dismiss it.
        final AlertDialog dlg = builder.show();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                CommonUtils.callPhone(DriverCertification.this,tv_customer_service.getText().toString().trim());
            }
        });
        dlg.show();
    }
}
