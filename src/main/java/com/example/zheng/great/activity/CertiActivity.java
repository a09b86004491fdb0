/*
 * Hosts two certification forms, an enterprise fragment and a logistics fragment, in one frame and
 * switches between them with two tab buttons. initData wires the tabs and first shows the
 * enterprise form. Each switch builds one fragment transaction: it finds or creates the target
 * fragment, hides every known fragment and then shows the target. The fragment fields double as a
 * cache, refilled from the FragmentManager by tag so fragments it restores are reused rather than
 * added again. A separate phone text link opens DriverCertification, and the back control finishes
 * the screen.
 */
package com.example.zheng.great.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zheng.great.R;
import com.example.zheng.great.base.IBaseActivity;
import com.example.zheng.great.fragment.EnterpriseCertificationFragment;
import com.example.zheng.great.fragment.LogisticsCertificationFragment;
import com.example.zheng.great.presenter.CertiPresenter;

public class CertiActivity extends IBaseActivity<CertiPresenter> implements View.OnClickListener {

    private FrameLayout lose_credit_frame;
    private Button button1;
    private Button button2;
    private EnterpriseCertificationFragment enterpriseCertificationFragment;
    private LogisticsCertificationFragment logisticsCertificationFragment;

    private int type = 1;
    private LinearLayout img_back;

    private TextView tv_phone;

    @Override
    protected CertiPresenter createPresenter() {
        return new CertiPresenter();
    }

    @Override
    protected int setActivityView() {
        return R.layout.activity_certi;
    }

    @Override
    protected void initView() {
        lose_credit_frame= (FrameLayout) findViewById(R.id.lose_credit_frame);
        button1= (Button) findViewById(R.id.button1);
        button2= (Button) findViewById(R.id.button2);

        tv_phone= (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);



        img_back = (LinearLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }


    @Override
    protected void initData() {
        // Listeners are attached before the first fragment is shown; the enterprise form is the
        // one visible on entry.
        click();
        //默认显示的fragment
        showEnterpriseCertification();
    }
    private void click(){
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void backV(Object data) {

    }

    @Override
    public void onClick(View view) {
        // Each tab tap swaps the content and restyles both buttons: the tapped one gets roundrec16
        // with white text and the other gets roundrect18 with black text, so the highlight follows
        // the visible form.
        switch (view.getId()){
            case R.id.button1:
                showEnterpriseCertification();
                button1.setBackgroundResource(R.drawable.roundrec16);
                button1.setTextColor(getResources().getColor(R.color.bg_white));
                button2.setBackgroundResource(R.drawable.roundrect18);
                button2.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.button2:
                showLogisticsCertification();
                button2.setBackgroundResource(R.drawable.roundrec16);
                button2.setTextColor(getResources().getColor(R.color.bg_white));
                button1.setBackgroundResource(R.drawable.roundrect18);
                button1.setTextColor(getResources().getColor(R.color.black));
                break;
                case R.id.tv_phone:
                    Intent intent=new Intent(this,DriverCertification.class);
                    startActivity(intent);
                    break;
            default:
                break;
        }
    }


    /**
     * Both fields are refilled by tag here. This is the first show call on entry, so a logistics
     * fragment restored by the FragmentManager is also known and gets hidden.
     */
    private void showEnterpriseCertification() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enterpriseCertificationFragment == null) {
            enterpriseCertificationFragment = (EnterpriseCertificationFragment) fragmentManager.findFragmentByTag("enterprise");
        }
        if (logisticsCertificationFragment == null) {
            logisticsCertificationFragment = (LogisticsCertificationFragment) fragmentManager.findFragmentByTag("logistics");
        }
        // A new enterprise fragment is added under the tag "enterprise" only when neither the
        // field nor the manager holds one. Repeat taps reuse the same instance and keep its
        // entered data.
        if (enterpriseCertificationFragment == null) {
            enterpriseCertificationFragment = new EnterpriseCertificationFragment();
            transaction.add(R.id.lose_credit_frame, enterpriseCertificationFragment, "enterprise");
        }
        // The hide operations are queued before show in the same transaction. The target ends up
        // visible and the other hidden, all in one commit.
        hideFragment(transaction);
        transaction.show(enterpriseCertificationFragment).commit();
    }

    /**
     * 显示物流认证Fragment
     */
    private void showLogisticsCertification() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the logistics fragment is looked up here. The enterprise one is already resolved by
        // the show call in initData before any tab can be tapped.
        if (logisticsCertificationFragment == null) {
            logisticsCertificationFragment = (LogisticsCertificationFragment) fragmentManager.findFragmentByTag("logistics");
        }
        if (logisticsCertificationFragment == null) {
            logisticsCertificationFragment = new LogisticsCertificationFragment();
            transaction.add(R.id.lose_credit_frame, logisticsCertificationFragment, "logistics");
        }
        hideFragment(transaction);
        transaction.show(logisticsCertificationFragment).commit();
    }


    /**
     * 隐藏fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (enterpriseCertificationFragment != null) {
            transaction.hide(enterpriseCertificationFragment);
        }
        if (logisticsCertificationFragment != null) {
            transaction.hide(logisticsCertificationFragment);
        }
    }

}
