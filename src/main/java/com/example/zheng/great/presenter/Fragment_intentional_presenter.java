/*
 * Loads one page from tie for the logistics fragment and returns it to the view. Unlike the other
 * presenters there is no type check: every call sends the request with the SendIdeaBean's token,
 * id, type, page, origins and lacation. The request runs on an IO thread and the callbacks on the
 * Android main thread. The reply is packed into a new SendIdeaBean, not an ObjectBean, and handed
 * to vi.backV.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.FragmentAllBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_intentional_logistics;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_intentional_presenter extends IBasePersenter<Fragment_intentional_logistics, Fragment_intentional_logistics>{

    @Override
    public void initPresenterData(Object object) {
        // The argument must be a SendIdeaBean; another type throws ClassCastException.
        final SendIdeaBean s = (SendIdeaBean) object;
        RetrofitUtils.apiService().tie(s.getToken(), s.getId(),
                s.getType(), s.getPage(), s.getOrigins(), s.getLacation())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FragmentAllBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FragmentAllBean fragmentIntentionalLogisticsBean) {
                        Log.d("TAG", "车源列表 onNext"+fragmentIntentionalLogisticsBean.getMsg()+fragmentIntentionalLogisticsBean.getCode());
                        // The view must read the result through getObject, getCode and getMsg of
                        // this SendIdeaBean.
                        SendIdeaBean obj = new SendIdeaBean();
                        obj.setObject(fragmentIntentionalLogisticsBean.getData());
                        obj.setCode(fragmentIntentionalLogisticsBean.getCode());
                        obj.setMsg(fragmentIntentionalLogisticsBean.getMsg());
                        // Forwarded for every code, so the view must decide what a non-success
                        // code means.
                        vi.backV(obj);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; the view gets nothing for a failed request.
                        Log.d("TAG", "车源列表 onError"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
