/*
 * Activity base for the IBasePersenter model. onCreate opens the "loginShared" preferences and
 * logs whether a token is stored, along with the uid. It then sets up ImmersionBar, sets the
 * layout from setActivityView(), builds and binds a presenter, and finally runs initView and
 * initData. onDestroy tears the bar down and detaches the presenter's view.
 */
package com.example.zheng.great.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;

public abstract class IBaseActivity<P extends IBasePersenter> extends AppCompatActivity implements IBaseVInterface {

    protected P p;
    public SharedPreferences.Editor edit;
    public SharedPreferences shared;
    /**
     * Stored so initView and initData can read the restore bundle; it is null on a fresh start.
     */
    public Bundle savedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (shared == null) {
            shared = getSharedPreferences("loginShared", Context.MODE_PRIVATE);
            edit = shared.edit();
        }
        String token = shared.getString("token", "");
        // A uid of -1 means none is stored, and the token defaults to an empty string.
        int uid = shared.getInt("uid", -1);
        // the token itself is never written to the log
        Log.d("TAG", "token=" + (token.isEmpty() ? "" : "***") + "uid=" + uid);

        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclass view lookups find their views.
        setContentView(setActivityView());
        // p is built only while it is still null, so a presenter that was already set is kept.
        if (p == null) {
            p = createPresenter();
            if (createPresenter() != null) {
                p.setVInterface(this);//初始化当前类的引用
                p.attachView(this);
                p.setVInterface(this);//初始化P层的当前view
            }
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Guarded because p stays null when no presenter was created.
        if (p != null) {
            p.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract int setActivityView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 透明状态栏
     */
    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
