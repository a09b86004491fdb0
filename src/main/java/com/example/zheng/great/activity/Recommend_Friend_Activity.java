/*
 * Fills an invite screen from string extras (name, mobile, invitation code, time) and renders a QR
 * bitmap from the QRCode helper into qrcode1. A back control finishes the activity, and an
 * invite-record link starts Invite_Record_Activity. Views are bound in initView, and initData sets
 * the QR image using the qrcode1 field bound there. drawableToBitmap is a standalone static
 * converter that shares no state with the screen.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.presenter.Recommend_Friend_Presenter;
import com.example.zheng.great.utils.QRCode;

/**
 * Shows the invite details passed in the intent extras plus a QR code image. Tapping the invite
 * record text opens Invite_Record_Activity, and the back button finishes the screen.
 */
public class Recommend_Friend_Activity extends IBaseActivity<Recommend_Friend_Presenter> implements View.OnClickListener {

    private ImageView  qrcode1;
    private TextView invite_record_text,invite_record_text1;
    /**
     * Each of these holds the raw getStringExtra result, so a key missing from the launching
     * intent leaves it null.
     */
    private String name, mobile, qrcode, invitation, time;


    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        qrcode = getIntent().getStringExtra("qrcode");
        invitation = getIntent().getStringExtra("invitation");
        time = getIntent().getStringExtra("time");
        qrcode1 = findViewById(R.id.qrcode1);
        invite_record_text1 = findViewById(R.id.invite_record_text);
        RelativeLayout imgBack = findViewById(R.id.img_back);
        TextView tvQrcode = findViewById(R.id.tv_qrcode);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvMobile = findViewById(R.id.tv_mobile);
        TextView time1 = findViewById(R.id.tv_time);
        // String concatenation turns a null invitation into the text "null", so a missing extra
        // shows "邀请码:null" rather than failing.
        tvQrcode.setText("邀请码:" + invitation);
        tvName.setText(name);
        tvMobile.setText(mobile);
        time1.setText(time);
        // The activity itself listens on this view; onClick filters by its id, while the back
        // control gets its own inline listener.
        invite_record_text1.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // Depends on qrcode1 already being bound by initView.
        initZxing();
    }

    private void initZxing() {
        // The image content is the URL literal passed here; the bitmap returned by
        // QRCode.createQRCode is set directly on the view.
        qrcode1.setImageBitmap(QRCode.createQRCode("http://www.tmtpost.com/2536837.html"));
    }

    /**
     * 将Drawable转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable already wraps a bitmap, so that bitmap is returned as is, with no
        // drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Other drawables are rasterised at their intrinsic size into a new ARGB_8888 bitmap; for
        // example, a 48x48 drawable yields a 48x48 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the full canvas makes the drawable paint across the whole bitmap
        // instead of using whatever bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view routed here are ignored.
        if (view.getId() == R.id.invite_record_text) {
            //邀请记录
            startActivity( new Intent( this, Invite_Record_Activity.class ) );
        }
    }

    @Override
    public void backV(Object o) {

    }

    @Override
    protected Recommend_Friend_Presenter createPresenter() {
        return new Recommend_Friend_Presenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_recommend__friend_;
    }
}
