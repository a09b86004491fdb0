/*
 * Declares the code request, posting the phone number as a form field.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CodeApiService {
    /**
     * A leading slash makes Retrofit resolve this path from the host root.
     */
    @POST("/api/login/getcode")
    @FormUrlEncoded
    Observable<BaseBean> code(@Field("phone") String phone);
}
