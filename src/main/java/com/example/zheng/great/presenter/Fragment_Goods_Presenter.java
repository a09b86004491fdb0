/*
 * Requests one page from select_collect for the goods fragment and returns the rows to the view.
 * initPresenterData takes a SendIdeaBean and only acts when its type is 2. The request runs on an
 * IO thread and its callbacks run on the Android main thread. A response with code 0 is wrapped in
 * an ObjectBean and passed to vi.backV; other codes and errors are only logged.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SelectCollectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_Goods;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_Goods_Presenter extends IBasePersenter<Fragment_Goods, Fragment_Goods> {
    /**
     * Held in a field so the callbacks can still read the request's type after the response
     * arrives; each call to initPresenterData replaces it.
     */
    private SendIdeaBean sib;
    @Override
    public void initPresenterData(Object object) {
        // Callers must pass a SendIdeaBean: any other object fails here with ClassCastException,
        // and null fails at getType.
        sib = (SendIdeaBean) object;
        // 查询收藏
        if(sib.getType() == 2){
            RetrofitUtils.apiService().select_collect(sib.getToken(),sib.getId(),sib.getType(),sib.getPage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SelectCollectBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SelectCollectBean selectCollectBean) {
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onNext"+selectCollectBean.getMsg()+selectCollectBean.getCode());
                            // Only code 0 reaches the view; a response with code 1, for example,
                            // is logged by the line above and then dropped.
                            if(selectCollectBean.getCode()==0){
                                ObjectBean objectBean = new ObjectBean();
                                objectBean.setType(sib.getType());
                                // The int code is stored as text, so 0 arrives as "0".
                                objectBean.setCode(selectCollectBean.getCode()+"");
                                objectBean.setObj(selectCollectBean.getData());
                                vi.backV(objectBean);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view is not called on failure, so it gets no signal that the
                            // request failed.
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
