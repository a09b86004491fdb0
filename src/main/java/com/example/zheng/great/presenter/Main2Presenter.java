/*
 * Dispatches on ObjectBean.getType() to one of three requests fed by a SendIdeaBean payload: type
 * 2 calls up_user_nickname, type 1 calls up_user_img and type 4 calls user_details. Each request
 * runs on the IO pool. On the main thread a fresh ObjectBean is built holding the server code, the
 * same type and a payload, and handed to the activity through vi.backV. Because all three replies
 * share one callback, the type is what lets the activity tell them apart. Codes are passed on
 * without being checked, and errors are only logged.
 */
package com.example.zheng.great.presenter;

import android.net.Uri;
import android.util.Log;

import com.example.zheng.great.activity.Main2Activity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.bean.UserDetailsBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Main2Presenter extends IBasePersenter<Main2Activity, Main2Activity>{
    @Override
    public void initPresenterData(Object o) {
        // The argument must be an ObjectBean whose getObj() is a SendIdeaBean, otherwise a
        // ClassCastException is thrown. Types other than 1, 2 and 4 start no request.
        ObjectBean bean= (ObjectBean) o;
        if (bean.getType()==2){
            SendIdeaBean sib= (SendIdeaBean) bean.getObj();
            RetrofitUtils.apiService().up_user_nickname(sib.getToken(),sib.getId(),sib.getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpUserImageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UpUserImageBean upUserImageBean) {
                            Log.d("TAG", "修改用户名 onNext"+upUserImageBean.getCode());
                            if (upUserImageBean!=null){
                                // This local shadows the outer bean, so the reply travels in its
                                // own ObjectBean and the request's bean is not modified.
                                ObjectBean bean=new ObjectBean();
                                bean.setCode(upUserImageBean.getCode());
                                // The payload is the text that was sent, read from the captured
                                // sib, not anything from the reply.
                                bean.setObj(sib.getContext());
                                bean.setType(2);
                                vi.backV(bean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "修改用户名 onError"+e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
       // These are separate ifs rather than else-if, but a bean holds one type, so each call
       // starts at most one request.
       if (bean.getType()==1){
           SendIdeaBean sib= (SendIdeaBean) bean.getObj();
           // Concatenating with an empty string turns a null content into the string "null" before
           // parsing. The Uri is then turned back into a string for the request.
           Uri uri= Uri.parse(sib.getContext()+"");
           RetrofitUtils.apiService().up_user_img(sib.getToken(),sib.getId(),uri+"")
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<UpUserImageBean>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(UpUserImageBean upUserImageBean) {
                           Log.d("TAG", "修改用戶头像 onNext"+upUserImageBean.getCode());
                           if (upUserImageBean!=null){
                               ObjectBean bean=new ObjectBean();
                               bean.setCode(upUserImageBean.getCode());
                               // The reply carries the same Uri string that was uploaded, so the
                               // view sees exactly what was sent.
                               bean.setObj(uri+"");
                               bean.setType(1);
                               vi.backV(bean);
                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                           Log.d("TAG", "修改用戶头像 onError"+e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });

       }

       if (bean.getType()==4){
           SendIdeaBean sib= (SendIdeaBean) bean.getObj();
           // Only the token is sent for this query; the id in sib is not used.
           RetrofitUtils.apiService().user_details(sib.getToken()).subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<UserDetailsBean>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(UserDetailsBean userDetailsBean) {
                           Log.d("TAG", "用户信息查询 onNext"+userDetailsBean.getCode());

                           if (userDetailsBean!=null){
                               ObjectBean bean=new ObjectBean();
                               bean.setCode(userDetailsBean.getCode());
                               // Unlike the two update branches, the payload here is the reply's
                               // data object.
                               bean.setObj(userDetailsBean.getData());
                               bean.setType(4);
                               vi.backV(bean);
                           }

                       }

                       @Override
                       public void onError(Throwable e) {

                           Log.d("TAG", "用户信息查询 onError"+e.getMessage());
                       }

                       @Override
                       public void onComplete() {

                       }
                   });


       }
    }
}
