/*
 * Declares the user-info POST, sending token and an int uid as form fields and emitting a
 * UserBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.UserBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApiService {
    @POST("personal_cargo/userInfo")
    @FormUrlEncoded
    Observable<UserBean> user(@Field("token") String token, @Field("uid") int uid);
}
