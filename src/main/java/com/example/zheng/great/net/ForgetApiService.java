/*
 * Declares the password-reset POST, sending five form fields and emitting a BaseBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForgetApiService {
    /**
     * No leading slash, so the path is appended to the base URL.
     */
    @POST("login/findPassword")
    @FormUrlEncoded
    Observable<BaseBean> forget(@Field("mobile") String mobile,@Field("code") String code,@Field("password") String password,@Field("repassword") String repassword,@Field("tags") String tags);
}
