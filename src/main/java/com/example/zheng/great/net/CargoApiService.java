/*
 * Declares a form-encoded POST that sends token, uid, type and page and emits a CargoBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.CargoBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CargoApiService {
    /**
     * FormUrlEncoded turns each Field into a name=value pair in the request body.
     */
    @POST("shop_cargo/personPurchaseList?uid=29&&type=")
    @FormUrlEncoded
    Observable<CargoBean> cargo(@Field("token") String token,@Field("uid") int uid, @Field("type") int type, @Field("page") int page);
}
