/*
 * Base activity for the injected presenter contract. onCreate opens the "loginShared" preferences,
 * sets up ImmersionBar, calls inject() and attaches the presenter to this view. onDestroy tears
 * the bar down and detaches the presenter.
 */
package com.example.zheng.great.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.zheng.great.untils.IBase;
import com.gyf.barlibrary.ImmersionBar;

import javax.inject.Inject;

public  abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity  implements IBase ,BaseContract.BaseView{





    @Inject
    protected   T mPersenter;

    public SharedPreferences.Editor edit;
    public SharedPreferences shared;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Preferences are opened only when shared is still unset, and edit always comes from the
        // same shared instance.
        if (this.shared == null) {
            this.shared = getSharedPreferences("loginShared", Context.MODE_PRIVATE);
            edit = shared.edit();
        }
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        inject();
        // There is no null check here, so inject() must assign mPersenter or this line throws
        // NullPointerException.
        mPersenter.attchView(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        mPersenter.detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dissMissLoading() {

    }
}
