/*
 * Asks CargoApi for data with a token, uid, type and page, and passes each CargoBean emitted to
 * the view's cargoSuccess. The request runs on the IO scheduler and the callbacks come back on the
 * Android main thread. On failure it shows a short Toast via MyApp.mContext and does not call the
 * view.
 */
package com.example.zheng.great.shop;

import android.widget.Toast;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.CargoBean;
import com.example.zheng.great.net.CargoApi;
import com.example.zheng.great.untils.MyApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class CargoPresenter extends BasePersenter<CargoContract.View> implements CargoContract.Presenter {
    private CargoApi cargoApi;

    @Inject
    public CargoPresenter(CargoApi cargoApi) {
        this.cargoApi = cargoApi;
    }

    @Override
    public void cargo(String token, int uid, int type, int page) {
        // Each call opens its own subscription. If page 1 and then page 2 are requested quickly,
        // cargoSuccess fires twice, in whichever order the responses land.
        cargoApi.cargo(token, uid,type,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CargoBean>() {

                    @Override
                    public void onNext(CargoBean cargoBean) {
                        mView.cargoSuccess(cargoBean);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MyApp.mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
