/*
 * Requests one page of drop_credit_driver, sending the Integer argument as the page. The call runs
 * on the IO pool, and getDtata() goes to the fragment on the main thread when the reply code is 0.
 * Failures are logged with their stack trace, and the view is not told.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.DropCreditDriverBean;
import com.example.zheng.great.fragment.LoseCreditDriverFragment;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoseCreditDriverPresenter extends IBasePersenter<LoseCreditDriverFragment, LoseCreditDriverFragment> {
    @Override
    public void initPresenterData(Object o) {
        // Unboxing requires an Integer, so passing null throws a NullPointerException before any
        // request is made.
        int page = (int) o;
        RetrofitUtils.apiService().drop_credit_driver(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DropCreditDriverBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DropCreditDriverBean dropCreditDriverBean) {
                        // Replies with a nonzero code reach neither the view nor the log.
                        if (dropCreditDriverBean.getCode() == 0) {
                            vi.backV(dropCreditDriverBean.getDtata());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoseCreditDriverPresenter", "drop_credit_driver request failed", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
