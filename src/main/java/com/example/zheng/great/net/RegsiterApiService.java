/*
 * Declares the sign-up POST, sending five form fields and emitting a BaseBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegsiterApiService {
    /**
     * The leading slash makes this path resolve from the host root rather than being appended.
     */
    @POST("/api/login/registers")
    @FormUrlEncoded
    Observable<BaseBean> regsiter(@Field("username") String username,@Field("code") String code,@Field("password") String password,@Field("tradepassword") String tradepassword,@Field("tags") String tags);
}
