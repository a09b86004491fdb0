/*
 * Loads a page of supplay_of_goods for Fragment_bu from a SendIdeaBean inside an ObjectBean,
 * turning its content into a type code before the call. The request runs on the IO pool. The
 * reply's data is passed to the fragment on the main thread only when the code is 0; other codes
 * and errors reach only the log.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.SupplayOfGoodsBean;
import com.example.zheng.great.fragment.Fragment_bu;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SendListPresenter extends IBasePersenter<Fragment_bu, Fragment_bu> {

     /**
      * Rewritten on every call before it is used, so -1 is only the value before the first
      * request.
      */
     private int type=-1;
    @Override
    public void initPresenterData(Object o) {

        // The argument must be an ObjectBean holding a SendIdeaBean; either wrong type throws a
        // ClassCastException.
        SendIdeaBean bean= (SendIdeaBean) ((ObjectBean)o).getObj();
        // Content "0" sends type 0, and any other string such as "2" sends type 1. This is the one
        // difference from SendListOnePresenter, which sends 2 in that case. A null content throws
        // at equals.
        if (bean.getContext().equals("0")){
            type=0;
        }else {
            type=1;
        }
        // Token, id and page come straight from the SendIdeaBean; only the type is computed above.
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
