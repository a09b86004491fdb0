/*
 * Requests one page from select_collect for the resource fragment and hands the rows to the view.
 * initPresenterData reads a SendIdeaBean and sends the request only when its type is 2, with its
 * token, id, type and page. The request runs on an IO thread and the callbacks on the Android main
 * thread. A response with code 0 becomes an ObjectBean passed to vi.backV; other codes and errors
 * are only logged.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SelectCollectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_Resource;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_Resource_Presenter extends IBasePersenter<Fragment_Resource, Fragment_Resource>{

    /**
     * Stored in a field so the observer can read the type once the response arrives; replaced on
     * every call.
     */
    private SendIdeaBean sib;
    @Override
    public void initPresenterData(Object object) {
        // Callers must pass a SendIdeaBean; anything else throws ClassCastException here and null
        // fails at getType.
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
                            // Only code 0 reaches the view; any other code is logged above and
                            // then discarded.
                            if(selectCollectBean.getCode()==0){
                                ObjectBean objectBean = new ObjectBean();
                                objectBean.setType(sib.getType());
                                // The int code is turned into text, so 0 becomes "0".
                                objectBean.setCode(selectCollectBean.getCode()+"");
                                objectBean.setObj(selectCollectBean.getData());
                                vi.backV(objectBean);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only a log line is written and the view is not called.
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
