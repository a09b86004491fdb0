/*
 * Posts m_id as a form field to the banner index endpoint, emitting a BannerBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BannerBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BannerApiService {
    @FormUrlEncoded
    @POST("banner/index")
    Observable<BannerBean> banner(@Field("m_id") String mId);
}
