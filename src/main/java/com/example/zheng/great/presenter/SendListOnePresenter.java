/*
 * Loads a page of supplay_of_goods for Fragment_guan from a SendIdeaBean wrapped in an ObjectBean,
 * first mapping its content to a type code. The request runs on the IO pool. When the code is
 * zero, the reply's data goes to the fragment on the main thread; other codes and errors lead to
 * no view call.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.SupplayOfGoodsBean;
import com.example.zheng.great.fragment.Fragment_guan;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SendListOnePresenter extends IBasePersenter<Fragment_guan, Fragment_guan> {
        /**
         * Holds the type last sent. Every call overwrites it before the request, so the starting
         * value of -1 is never sent.
         */
        private int type=-1;
    @Override
    public void initPresenterData(Object object) {

        // Two casts apply: the argument must be an ObjectBean and its getObj() a SendIdeaBean, or
        // a ClassCastException is thrown.
        SendIdeaBean bean= (SendIdeaBean) ((ObjectBean)object).getObj();
        // Content "0" maps to type 0 and anything else maps to 2, so "1" and "5" both send 2. A
        // null content throws here because equals is called on it.
        if (bean.getContext().equals("0")){
            type=0;
        }else {
            type=2;
        }
        // Token, id and page are taken unchanged from the SendIdeaBean; only the type is derived.
        RetrofitUtils.apiService().supplay_of_goods(bean.getToken(),bean.getId(),type,bean.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<SupplayOfGoodsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SupplayOfGoodsBean supplayOfGoodsBean) {
                        Log.d("TAG", "我的货源列表 onNext"+supplayOfGoodsBean.getMsg());
                        if (supplayOfGoodsBean.getCode()==0){

                            vi.backV(supplayOfGoodsBean.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "我的货源列表 onError"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });





    }
}
