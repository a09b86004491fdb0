/*
 * Loads one page from car_list for the train fragment and returns the whole response to the view.
 * Each call sends the request with the SendIdeaBean's token, id, type, page, latitude, longitude
 * and plate, with no type check. The request runs on an IO thread and the reply is handled on the
 * Android main thread. It is wrapped in a new SendIdeaBean and passed to vi.backV.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.CarListBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_train;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_train_presenter extends IBasePersenter<Fragment_train, Fragment_train> {

    @Override
    public void initPresenterData(Object object) {
        // The argument must be a SendIdeaBean, or this cast throws ClassCastException.
        final SendIdeaBean s = (SendIdeaBean) object;
        RetrofitUtils.apiService()
                .car_list(s.getToken(), s.getId(), s.getType(), s.getPage(), s.getLatitude(), s.getLongitude(),s.getPlate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CarListBean fragmentTrainBean) {

                        Log.d("TAG", "车源列表 onNext"+fragmentTrainBean.getMsg()+fragmentTrainBean.getCode());

                        SendIdeaBean obj = new SendIdeaBean();
                        // The whole CarListBean is stored, not just its data, so the view reads
                        // the code and rows from it.
                        obj.setObject(fragmentTrainBean);
                        // Only msg is copied onto the wrapper; the code is not set on it here.
                        obj.setMsg(fragmentTrainBean.getMsg());
                        // 返回数据
                        vi.backV(obj);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are only logged and the view is not called.
                        Log.d("TAG", "车源列表 onError"+e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
