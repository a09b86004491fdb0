/*
 * Declares the logout endpoint, which posts token and uid as form fields and emits a BackBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BackBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BackApiService {
    @POST("login/userLogout")
    @FormUrlEncoded
    Observable<BackBean> back(@Field("token" )String token, @Field("uid")String uid);
}
