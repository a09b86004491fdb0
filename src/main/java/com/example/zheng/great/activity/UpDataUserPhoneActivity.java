/*
 * Lets the user enter a new value through a confirmation dialog opened by the finish button.
 * initView finds the views and makes the back area close the screen. initData registers the
 * activity as the finish button's click listener, so the button does nothing until initData has
 * run. The dialog is sized from the screen metrics. Its OK action forwards non-empty text through
 * initPresenterData and closes the dialog. Cancel closes the dialog without sending anything.
 */
package com.example.zheng.great.activity;

import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.UpDataUserPhonePresenter;

public class UpDataUserPhoneActivity extends IBaseActivity<UpDataUserPhonePresenter> implements View.OnClickListener {


    private Button up_user_phone_finish_but;
    private RelativeLayout img_back;

    @Override
    protected int setActivityView() {
        return R.layout.activity_up_data_user_phone;
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    protected UpDataUserPhonePresenter createPresenter() {
        return new UpDataUserPhonePresenter();
    }

    @Override
    protected void initView() {
        up_user_phone_finish_but = findViewById(R.id.up_user_phone_finish_but);
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        click();
    }

    private void click() {
        up_user_phone_finish_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is routed through this listener; the back area uses its own
        // listener set in initView.
        if (v.getId() == R.id.up_user_phone_finish_but) {
            showOffirmPhoneAlert();
        }
    }

    private void showOffirmPhoneAlert() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_offirm_up_phone_layout, null);
        TextView ok_text = (TextView) view.findViewById(R.id.up_user_nickname_ok_text);
        TextView cacle_text = (TextView) view.findViewById(R.id.up_user_nickname_cacle_text);
        // Read later inside the OK listener, which it can reach because it is effectively final.
        EditText up_text = view.findViewById(R.id.up_user_nickname_edit);
        // Declared final so both button listeners can dismiss the same dialog.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog window background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        cacle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = up_text.getText().toString();
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.postDelayed(runnable, 2000);
                // isEmpty does no trimming, so whitespace-only input counts as content and is
                // sent. Truly empty input keeps the dialog open and shows a toast.
                if (!s.isEmpty()) {
                    p.initPresenterData(s);
                    dialog.dismiss();
                } else {
                    Toast.makeText(UpDataUserPhoneActivity.this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //获取屏幕宽度和高度
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The multiplied values are truncated to int. On a 1080×1920 screen the dialog becomes 810
        // wide and 480 tall.
        params.width = (int) (width * 0.75);
        params.height = (int) (height * 0.25);
        // Outside taps no longer close the dialog. It closes through cancel, through a non-empty
        // OK, or through the system back action.
        dialog.setCanceledOnTouchOutside(false);
        // The size is applied after show(), so it changes the window that is already visible.
        dialog.getWindow().setAttributes(params);
    }
}
