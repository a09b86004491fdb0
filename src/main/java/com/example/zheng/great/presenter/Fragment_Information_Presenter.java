/*
 * Requests one page from select_collect for the information fragment and returns the rows to the
 * view. initPresenterData takes a SendIdeaBean and sends the request only when its type is 2,
 * passing its token, id, type and page. The work runs on an IO thread and the callbacks on the
 * Android main thread. A code 0 response is wrapped in an ObjectBean for vi.backV; anything else
 * is only logged.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SelectCollectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_Information;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_Information_Presenter extends IBasePersenter<Fragment_Information, Fragment_Information> {

    /**
     * Kept so the callbacks can read the type when the response comes back; every call overwrites
     * it.
     */
    private SendIdeaBean sib;
    @Override
    public void initPresenterData(Object object) {
        // The argument must be a SendIdeaBean, otherwise this cast throws ClassCastException; null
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
                            // Responses with any code other than 0 stop after the log line and
                            // never reach the view.
                            if(selectCollectBean.getCode()==0){
                                ObjectBean objectBean = new ObjectBean();
                                objectBean.setType(sib.getType());
                                // Converted to a String, so a code of 0 is delivered as "0".
                                objectBean.setCode(selectCollectBean.getCode()+"");
                                objectBean.setObj(selectCollectBean.getData());
                                vi.backV(objectBean);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only logged; vi.backV is not called for a failed request.
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
