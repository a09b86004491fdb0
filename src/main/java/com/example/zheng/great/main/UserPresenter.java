/*
 * Fetches user data for a token and uid on an IO thread and delivers it on the main thread through
 * the view's userSuccess. Errors and completion are ignored, so the view hears nothing when a
 * request fails.
 */
package com.example.zheng.great.main;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.UserBean;
import com.example.zheng.great.net.UserApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Loads user data through UserApi and hands each reply to the attached view.
 */
public class UserPresenter extends BasePersenter<UserContract.View> implements UserContract.Presenter {
    private UserApi userApi;

    /**
     * Dagger supplies the UserApi, which HttpModlue builds on its Retrofit.
     */
    @Inject
    public UserPresenter(UserApi userApi) {
        this.userApi = userApi;
    }

    @Override
    public void user(String token, int uid) {
        // The two values go to UserApi.user in the order given.
        userApi.user(token, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // Because of observeOn, this runs on the main thread, so the view may
                        // update its widgets here.
                        mView.userSuccess(userBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
