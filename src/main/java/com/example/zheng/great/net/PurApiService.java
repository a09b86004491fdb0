/*
 * Fetches purchase data by GET from a URL the caller supplies whole.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.PurchaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PurApiService {
    @GET
    Observable<PurchaseBean> getPur(@Url String url);
}
