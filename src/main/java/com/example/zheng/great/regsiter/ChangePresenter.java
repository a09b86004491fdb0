/*
 * Passes the token, uid, id and three password strings to ChangeApi and forwards the BackBean
 * result to the view's changeSuccess. The request runs on the IO scheduler, and both results and
 * errors arrive on the Android main thread. On error it shows a short Toast instead of calling the
 * view.
 */
package com.example.zheng.great.regsiter;

import android.widget.Toast;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.BackBean;
import com.example.zheng.great.net.ChangeApi;
import com.example.zheng.great.untils.MyApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ChangePresenter extends BasePersenter<ChangeContract.View> implements ChangeContract.Presenter {
    private ChangeApi changeApi;

    @Inject
    public ChangePresenter(ChangeApi changeApi) {
        this.changeApi = changeApi;
    }

    @Override
    public void change(String token, String uid, String id, String password, String repassword, String oldPassword) {
        // The six arguments go to ChangeApi in the order they arrive, with no check at this point
        // that password and repassword match.
        changeApi.change(token, uid, id, password, repassword, oldPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BackBean>() {

                    @Override
                    public void onNext(BackBean backBean) {
                        mView.changeSuccess(backBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Takes the Toast's context from MyApp.mContext, not from the view.
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

}
