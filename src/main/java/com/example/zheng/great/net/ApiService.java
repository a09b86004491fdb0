/*
 * Fetches one cargo page by GET from a full URL the caller builds, emitting a CargoBean.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.CargoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<CargoBean> getPage(@Url String url);
}
