/*
 * Fetches the list from drop_credit_company on the IO pool and passes the reply's data to the
 * fragment through vi.backV on the main thread, but only when the code is 0. Other codes and
 * errors never reach the view, and errors show up only in the debug log.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.DropCreditCompanyBean;
import com.example.zheng.great.fragment.LoseCreditCompanyFragment;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoseCreditCompanyPresenter extends IBasePersenter<LoseCreditCompanyFragment, LoseCreditCompanyFragment> {
    @Override
    public void initPresenterData(Object o) {
        // The argument must be an Integer. A null argument fails unboxing with a
        // NullPointerException, and any other type throws ClassCastException before the request
        // starts.
        int page = (int) o;
        // subscribeOn keeps the network call off the main thread, and observeOn delivers the
        // callbacks on the Android main thread, so onNext may touch the fragment's views directly.
        RetrofitUtils.apiService().drop_credit_company()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DropCreditCompanyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DropCreditCompanyBean dropCreditCompanyBean) {
                        Log.d("TAG", "失信企业列表 onNext" + dropCreditCompanyBean.getMsg() + dropCreditCompanyBean.getData());
                        // Any nonzero code is dropped silently; the view receives nothing.
                        if (dropCreditCompanyBean.getCode() == 0) {
                            vi.backV(dropCreditCompanyBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "失信企业列表 onError" + e.getMessage());


                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
