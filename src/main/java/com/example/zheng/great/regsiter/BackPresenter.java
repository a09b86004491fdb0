/*
 * Sends a token and uid through BackApi and hands each BackBean the call emits to the view's
 * backSuccess. The request runs on the IO scheduler and the result comes back on the Android main
 * thread. mView is the view held by BasePersenter.
 */
package com.example.zheng.great.regsiter;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.BackBean;
import com.example.zheng.great.net.BackApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class BackPresenter extends BasePersenter<BackContract.View> implements BackContract.Presenter {

    private BackApi backApi;

    /**
     * BackApi comes from the injector; BackPresenter_Factory calls this constructor with it.
     */
    @Inject
    public BackPresenter(BackApi backApi) {
        this.backApi = backApi;
    }

    @Override
    public void back(String token, String uid) {
        // subscribeOn applies to the request wherever it sits in the chain, while observeOn moves
        // the callbacks below it to the main thread.
        backApi.back(token, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BackBean>() {

                    @Override
                    public void onNext(BackBean baseBean) {
                        mView.backSuccess(baseBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
