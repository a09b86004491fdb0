/*
 * Loads the integral_store home data for JshopActivity. initPresenterData takes a SendIdeaBean
 * and, only when its type is 1, sends the request with its token and id; other types do nothing.
 * The request runs on an IO thread and its reply on the Android main thread. The data and code are
 * copied into a new SendIdeaBean tagged type 1 and passed to vi.backV.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.activity.JshopActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.IntegralStoreHomeBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class JshopPresenter extends IBasePersenter<JshopActivity, JshopActivity> {
    @Override
    public void initPresenterData(Object object) {
        // The argument must be a SendIdeaBean or this cast throws ClassCastException.
        SendIdeaBean s = (SendIdeaBean) object;
        if(s.getType() == 1){
            RetrofitUtils.apiService().integral_store(s.getToken(),s.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<IntegralStoreHomeBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(IntegralStoreHomeBean integralStoreHomeBean) {
                            Log.d("TAG", "积分商城 onNext"+integralStoreHomeBean.getMsg()+integralStoreHomeBean.getCode());
                            SendIdeaBean o = new SendIdeaBean();
                            // Tagged 1 to match the only request this presenter sends, so the view
                            // can tell what the reply holds.
                            o.setType(1);
                            o.setObject(integralStoreHomeBean.getData());
                            o.setCode(integralStoreHomeBean.getCode());
                            // Forwarded whatever the code is, so the view must check the code
                            // before using the data.
                            vi.backV(o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only logged; the view is not called on failure.
                            Log.d("TAG", "积分商城 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
