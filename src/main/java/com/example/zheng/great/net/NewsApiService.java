/*
 * Declares the news list POST, taking token, an int uid and a page number passed as a String, and
 * emitting an InforTabFragmentBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.InforTabFragmentBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewsApiService {
    @POST("news/newsLists")
    @FormUrlEncoded
    Observable<InforTabFragmentBean> news(@Field("token") String token, @Field("uid") int uid, @Field("page") String page);

}
