/*
 * Switches one frame between a LoseCreditCompanyFragment and a LoseCreditDriverFragment using two
 * radio buttons. onCreate makes the bars translucent and finds the views. initData then recovers
 * any fragments the FragmentManager already holds, wires the buttons and shows the company
 * fragment. Each switch hides both fragments and shows the chosen one, creating it on first use.
 * As a result, each fragment is added at most once and keeps its state while hidden.
 */
package com.example.zheng.great.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.example.zheng.great.R;
import com.example.zheng.great.fragment.LoseCreditCompanyFragment;
import com.example.zheng.great.fragment.LoseCreditDriverFragment;

public class LoseCreditActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout lose_credit_frame;
    private RadioButton lose_credit_company_radio_but, lose_credit_driver_radio_but;
    private LoseCreditCompanyFragment lccfragment;
    private LoseCreditDriverFragment lcdfragment;
    private RelativeLayout detalis_fanhui;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status and navigation flags are only set from KitKat on. They are added
        // before super.onCreate and before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_credit);
        initView();
        initData();
    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        // Looking the fragments up by tag picks up instances the FragmentManager restored after
        // the activity was recreated. The show methods then reuse them instead of adding a second
        // copy, so the tags must match those used when adding.
        lccfragment = (LoseCreditCompanyFragment) manager.findFragmentByTag("LoseCreditCompanyFragment");
        lcdfragment = (LoseCreditDriverFragment) manager.findFragmentByTag("LoseCreditDriverFragment");
        click();
        defaultShowLoseCompany();
    }

    private void defaultShowLoseCompany() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (lccfragment == null) {
            lccfragment = new LoseCreditCompanyFragment();
            transaction.add(R.id.lose_credit_frame, lccfragment, "LoseCreditCompanyFragment");
        }
        // hideFragment also hides the target fragment, but the show that follows in the same
        // transaction leaves it visible. The commit is scheduled, not run at once.
        hideFragment(transaction);
        transaction.show(lccfragment).commit();
    }

    private void showLosedriver() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (lcdfragment == null) {
            lcdfragment = new LoseCreditDriverFragment();
            transaction.add(R.id.lose_credit_frame, lcdfragment, "LoseCreditDriverFragment");
        }
        hideFragment(transaction);
        transaction.show(lcdfragment).commit();
    }

    private void click() {
        lose_credit_company_radio_but.setOnClickListener(this);
        lose_credit_driver_radio_but.setOnClickListener(this);
    }

    private void initView() {
        lose_credit_frame = (FrameLayout) findViewById(R.id.lose_credit_frame);
        lose_credit_company_radio_but = (RadioButton) findViewById(R.id.lose_credit_company_radio_but);
        lose_credit_driver_radio_but = (RadioButton) findViewById(R.id.lose_credit_driver_radio_but);
        detalis_fanhui = (RelativeLayout) findViewById(R.id.detalis_fanhui);
        detalis_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tapped button gets the border_btn6 background and textselect colour, and the other
        // gets border_btn5 and bg_white. For example, a tap on the driver button restyles both
        // buttons and then shows the driver fragment, creating it the first time.
        switch (v.getId()) {
            case R.id.lose_credit_company_radio_but:
                lose_credit_driver_radio_but.setBackgroundResource(R.drawable.border_btn5);
                lose_credit_driver_radio_but.setTextColor(getResources().getColor(R.color.bg_white));
                lose_credit_company_radio_but.setBackgroundResource(R.drawable.border_btn6);
                lose_credit_company_radio_but.setTextColor(getResources().getColor(R.color.textselect));
                defaultShowLoseCompany();
                break;

            case R.id.lose_credit_driver_radio_but:
                lose_credit_company_radio_but.setBackgroundResource(R.drawable.border_btn5);
                lose_credit_company_radio_but.setTextColor(getResources().getColor(R.color.bg_white));
                lose_credit_driver_radio_but.setBackgroundResource(R.drawable.border_btn6);
                lose_credit_driver_radio_but.setTextColor(getResources().getColor(R.color.textselect));
                showLosedriver();
                break;
            default:
                break;
        }
    }

    /**
     * Either fragment may still be null if it was never created, so each is hidden only when
     * present.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (lccfragment != null) {
            transaction.hide(lccfragment);
        }
        if (lcdfragment != null) {
            transaction.hide(lcdfragment);
        }
    }
}
