/*
 * Loads one page of my_asktobut_list and passes it to the fragment that asked. initPresenterData
 * takes an ObjectBean whose type picks the list and whose obj is a SendIdeaBean with the token, id
 * and page. The type goes into the request and is copied into the reply, so the view can tell
 * which list a response belongs to. The request runs on an IO thread and callbacks on the Android
 * main thread.
 */
package com.example.zheng.great.presenter;

import android.util.Log;

import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.MyAsk_To_Buy_List_Bean;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.fragment.Fragment_item;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Fragment_item_Presenter extends IBasePersenter<Fragment_item, Fragment_item> {

    @Override
    public void initPresenterData(Object object) {


        // Declared final because the anonymous Observer below reads its type when the response
        // arrives.
        final ObjectBean objectBean =(ObjectBean) object;

        // obj must be a SendIdeaBean, or this cast throws ClassCastException.
        SendIdeaBean o = (SendIdeaBean) objectBean.getObj();

        // The type comes from the outer ObjectBean, not from the SendIdeaBean, while token, id and
        // page come from the inner one.
        RetrofitUtils.apiService().my_asktobut_list(o.getToken(), o.getId(), objectBean.getType(), o.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAsk_To_Buy_List_Bean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyAsk_To_Buy_List_Bean my_asktobut_list_bean) {
                        // Types 1, 2 and 3 only choose the log label; any other type is still sent
                        // and forwarded, just without a log line.
                        if(objectBean.getType()==1){
                            Log.d("TAG", "我的求购 全部 onNext"+my_asktobut_list_bean.getMsg()+my_asktobut_list_bean.getCode());
                        }
                        if(objectBean.getType()==2){
                            Log.d("TAG", "我的求购 进行中 onNext"+my_asktobut_list_bean.getMsg()+my_asktobut_list_bean.getCode());
                        }
                        if(objectBean.getType()==3){
                            Log.d("TAG", "我的求购 已完成 onNext"+my_asktobut_list_bean.getMsg()+my_asktobut_list_bean.getCode());
                        }
                        ObjectBean b = new ObjectBean();
                        // The reply keeps the request's type, e.g. a request with type 2 comes
                        // back as an ObjectBean with type 2.
                        b.setType(objectBean.getType());
                        b.setCode(""+my_asktobut_list_bean.getCode());
                        b.setObj(my_asktobut_list_bean.getData());
                        // Forwarded for every code, so the view checks the code itself.
                        vi.backV(b);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged under the same labels as onNext and are not passed to
                        // the view.
                        if(objectBean.getType()==1){
                            Log.d("TAG", "我的求购 全部 onError"+e.getMessage());
                        }
                        if(objectBean.getType()==2){
                            Log.d("TAG", "我的求购 进行中 onError"+e.getMessage());
                        }
                        if(objectBean.getType()==3){
                            Log.d("TAG", "我的求购 已完成 onError"+e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
