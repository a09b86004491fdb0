/*
 * Declares the news-type endpoint, posting token and uid and emitting the tab list as an
 * InformationTabBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.InformationTabBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IndexApiService {
    @POST("news/news_type")
    @FormUrlEncoded
    Observable<InformationTabBean> tab(@Field("token") String token, @Field("uid") int uid);
}
