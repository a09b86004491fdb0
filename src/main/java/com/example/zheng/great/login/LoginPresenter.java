/*
 * Presenter that submits a login request through LoginApi and passes the server's LoginBean to the
 * view. The request runs on the io scheduler, while onNext and onError run on the Android main
 * thread: a reply goes to the view, and a failure logs its message and shows a short Toast.
 */
package com.example.zheng.great.login;

import android.util.Log;
import android.widget.Toast;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.LoginBean;
import com.example.zheng.great.net.LoginApi;
import com.example.zheng.great.untils.MyApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginPresenter extends BasePersenter<LoginContract.View> implements LoginContract.Presenter {

    private LoginApi loginApi;

    @Inject
    public LoginPresenter(LoginApi loginApi) {
        this.loginApi = loginApi;
    }

    @Override
    public void login(String mobile, String password) {
        // The third argument is always the fixed string "2"; callers cannot change it.
        loginApi.login(mobile, password, "2").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBeans) {
                        Log.d("调到了登录", "成功" + loginBeans.getMsg());
                        // The bean is forwarded whatever it contains, so the view must inspect it
                        // to tell a rejected login from an accepted one.
                        mView.logingSuccess(loginBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("调到了登录", "错误" + e.getMessage());
                        // The Toast uses the static context from MyApp rather than the view, and
                        // the view gets no callback here.
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
