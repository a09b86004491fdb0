/*
 * Reads the token and uid from the private "User" SharedPreferences through the activity, then
 * calls up_user_nickname on the IO pool. On the main thread, the activity is called only when the
 * reply code equals "200". Any other code, and any error, ends up only in the debug log.
 */
package com.example.zheng.great.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.zheng.great.activity.UpDataUserPhoneActivity;
import com.example.zheng.great.base.IBasePersenter;
import com.example.zheng.great.bean.UpUserImageBean;
import com.example.zheng.great.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the given text with the logged-in user's token and uid. On success it passes back the same
 * text.
 */
public class UpDataUserPhonePresenter extends IBasePersenter<UpDataUserPhoneActivity, UpDataUserPhoneActivity> {

    @Override
    public void initPresenterData(Object o) {
        // The argument must be a String. Because it is effectively final, the anonymous observer
        // below can capture and reuse it.
        String nickname= (String) o;
        // vi is the activity, so getSharedPreferences opens the app-private "User" file. Missing
        // keys fall back to empty strings, which are still sent.
        SharedPreferences user = vi.getSharedPreferences("User", Context.MODE_PRIVATE);
        RetrofitUtils.apiService().up_user_nickname(user.getString("token", ""),user.getString("uid", ""),nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpUserImageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpUserImageBean upUserImageBean) {
                        Log.d("TAG", "修改用户名 onNext"+upUserImageBean.getCode());
                        // getCode() is a String here and must equal "200" exactly; a reply code of
                        // "0", for example, leaves the view uncalled.
                        if (upUserImageBean.getCode().equals("200")){
                            vi.backV(nickname);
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
}
