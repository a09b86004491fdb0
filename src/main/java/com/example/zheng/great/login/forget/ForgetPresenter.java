/*
 * Presenter for the forgot-password screen with two independent requests: one asks CodeApi to send
 * a verification code to a mobile number, the other submits the reset form through ForgetApi. Both
 * run on the io scheduler and deliver on the Android main thread, where a reply goes to the view's
 * matching callback and a network failure shows a short Toast. Nothing here requires code() to be
 * called before forget(); that order is left to the view.
 */
package com.example.zheng.great.login.forget;

import android.util.Log;
import android.widget.Toast;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.BaseBean;
import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.ForgetApi;
import com.example.zheng.great.untils.MyApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ForgetPresenter extends BasePersenter<ForgetContract.View> implements ForgetContract.Presenter {


    private CodeApi codeApi;
    private ForgetApi forgetApi;

    @Inject
    public ForgetPresenter(CodeApi codeApi, ForgetApi forgetApi) {
        this.codeApi = codeApi;
        this.forgetApi = forgetApi;
    }

    @Override
    public void code(final String mobile, String keywords, String type) {
        codeApi.code(mobile).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The reply is forwarded without checking its status, so the view decides
                        // whether the code was actually sent.
                        mView.codeSuccess(baseBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //忘记密码的请求
    @Override
    public void forget(String mobile, String code, String password, String passwordAgain, String tags) {
        // The five strings reach ForgetApi unchanged and in this order, so the order must match
        // ForgetApi's parameters.
        forgetApi.forget(mobile, code, password, passwordAgain, tags).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.d("调用了修改", "成功" + baseBean.getMsg());
                        mView.forgetSuccess(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("调用了修改", "错误" + e.getMessage());
                        // The log line above records the cause, while the user sees only the same
                        // generic Toast as in code().
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
