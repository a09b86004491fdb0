/*
 * Declares the login POST, sending username, password and tags as form fields and emitting a
 * LoginBean; its leading slash resolves from the host root.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.LoginBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {
    @POST("/api/login/index")
    @FormUrlEncoded
    Observable<LoginBean> login(@Field("username") String username, @Field("password") String password, @Field("tags") String tags);
}
