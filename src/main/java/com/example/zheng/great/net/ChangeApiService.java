/*
 * Declares the password-change POST, sending six form fields and emitting a BackBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BackBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangeApiService {
    /**
     * Both password and repassword are posted, so the server receives the new value twice.
     */
    @POST("login/changePassword")
    @FormUrlEncoded
    Observable<BackBean> change(@Field("token") String token, @Field("uid") String uid, @Field("id") String id,@Field("password") String password, @Field("repassword") String repassword, @Field("old_password") String oldPassword);
}
