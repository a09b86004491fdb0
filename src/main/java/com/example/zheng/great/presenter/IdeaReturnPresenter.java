/*
 * Submits feedback text for IdeaReturnActivity and reports the outcome. initPresenterData takes an
 * ObjectBean; only type 1 sends return_user_opinion with the token, id and context of the
 * SendIdeaBean in its obj. The request runs on an IO thread and the callbacks on the Android main
 * thread, which the toasts need. Success notifies the view; a rejection or a failed request shows
 * a toast instead.
 */
package com.example.zheng.great.presenter;

import android.util.Log;
import android.widget.Toast;

import com.example.zheng.great.activity.IdeaReturnActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.ObjectBean;
import com.example.zheng.great.bean.SendIdeaBean;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class IdeaReturnPresenter extends IBasePersenter<IdeaReturnActivity, IdeaReturnActivity> {

    @Override
    public void initPresenterData(Object object) {
        // Must be an ObjectBean; for type 1 its obj must be a SendIdeaBean, or the casts throw
        // ClassCastException.
        final ObjectBean objectBean = (ObjectBean) object;
        if(objectBean.getType()==1){
            final SendIdeaBean s = (SendIdeaBean) objectBean.getObj();
            RetrofitUtils.apiService().return_user_opinion(s.getToken(),s.getId(),s.getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UpUserImageBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UpUserImageBean upUserImageBean) {
                            Log.d("TAG", "反馈意见 onNext"+upUserImageBean.getMsg());
                            // The code is compared as the string "200"; a code of "0" or "201"
                            // takes the toast path.
                            if(upUserImageBean.getCode().equals("200")){
                                // The view receives the int 0 as its only signal. Other codes and
                                // errors only show a toast.
                                vi.backV(0);
                            } else {
                                // vi serves as the toast's Context, so the view must be an Android
                                // Context such as this activity. String.valueOf shows a null msg
                                // as "null" instead of throwing.
                                Toast.makeText(vi, String.valueOf(upUserImageBean.getMsg()), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "反馈意见 onError"+e.getMessage());
                            // Failed requests show a fixed message rather than the exception text,
                            // which goes only to the log.
                            Toast.makeText(vi, "反馈提交失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
