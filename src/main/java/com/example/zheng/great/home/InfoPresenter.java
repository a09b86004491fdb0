/*
 * Presenter for the news page that fetches banner data and page content through two injected API
 * objects whose calls return observables, and forwards each result to the view it inherits from
 * BasePersenter. Each public method builds one RxJava chain: the request is subscribed on the io
 * scheduler, results are observed on the Android main thread, and onNext hands the parsed bean to
 * the matching view callback. The two requests are independent and may be started in either order.
 */
package com.example.zheng.great.home;

import com.example.zheng.great.base.BasePersenter;
import com.example.zheng.great.bean.BannerBean;
import com.example.zheng.great.bean.InformationTabBean;
import com.example.zheng.great.net.BannerApi;
import com.example.zheng.great.net.IndexApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * 资讯页面的P层
 */
public class InfoPresenter extends BasePersenter<InfoContract.View> implements InfoContract.Presenter {
    private BannerApi bannerApi;
    private IndexApi indexApi;

    /**
     * Dagger builds this through InfoPresenter_Factory, which passes the two APIs in this order.
     */
    @Inject
    public InfoPresenter(BannerApi bannerApi, IndexApi indexApi) {
        this.bannerApi = bannerApi;
        this.indexApi = indexApi;
    }

    @Override
    public void banner(String type) {
        // subscribeOn applies to the source wherever it sits in the chain, so the request still
        // runs on the io scheduler; observeOn is what lets onNext touch views on the main thread.
        bannerApi.banner(type).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        // mView is read when the response arrives, not when the request starts, so
                        // it reflects whatever view is held at delivery time.
                        mView.bannerSuccess(bannerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void index(String token, int uid) {
        indexApi.index(token, uid).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<InformationTabBean>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InformationTabBean informationTabBean) {
                        //P层调用V层的的回调方法
                        mView.indexSuccess(informationTabBean);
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
