/*
 * Loads a page of collected (favourited) companies for the Fragment_Company screen. Unlike the
 * other presenters, the argument here is the SendIdeaBean itself, and its type field both picks
 * the branch and is sent as a request parameter along with token, id and page. Only replies with
 * code 0 are forwarded to the inherited vi through backV; other codes and errors are only logged.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SelectCollectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_Company;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_Company_Presenter extends IBasePersenter<Fragment_Company, Fragment_Company> {
    /**
     * Holds the latest request; the callbacks read it when the reply arrives, so a later call
     * replaces what they see.
     */
    private SendIdeaBean sib;

    @Override
    public void initPresenterData(Object object) {
        // The argument must be a SendIdeaBean, or the cast throws ClassCastException.
        sib =(SendIdeaBean)  object;
        // Only type 2 starts a request; the same value is passed to select_collect as its type
        // parameter.
        if (sib.getType()==2){
            RetrofitUtils.apiService().select_collect(sib.getToken(),sib.getId(),sib.getType(),sib.getPage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SelectCollectBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SelectCollectBean flag) {
                            //查询到企业收藏的列表
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onNext" +flag.getMsg()+flag.getCode());
                            // Only code 0 reaches the view; a reply with any other code is only
                            // logged.
                            if (flag.getCode()==0){
                                    ObjectBean bean =new ObjectBean();
                                    // The tag comes from the shared field at reply time, which is
                                    // 2 unless another call has replaced sib.
                                    bean.setType(sib.getType());
                                    // Code 0 is forwarded as the string "0".
                                    bean.setCode(flag.getCode()+"");
                                    bean.setObj(flag.getData());
                                    vi.backV(bean);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so the view receives nothing on failure.
                            Log.d("TAG", "查询收藏 "+sib.getType()+"  onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
