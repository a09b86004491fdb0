/*
 * Hands out one shared BackApi, created lazily, and forwards logout requests to the Retrofit
 * service it wraps.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BackBean;

import io.reactivex.Observable;

public class BackApi {
    private static BackApi backApi;
    private BackApiService backApiService;
    public BackApi(BackApiService backApiService)
    {
        this.backApiService = backApiService;
    }
    /**
     * Only the first call's service is stored; later calls return that same instance and ignore
     * their argument.
     */
    public static BackApi getBackApi(BackApiService backApiService)
    {
        if (backApi == null)
        {
            backApi = new BackApi(backApiService);
        }
        return  backApi;
    }
    /**
     * Returns the service's Observable as is, so nothing is sent until it is subscribed.
     */
    public Observable<BackBean> back(String token, String uid)
    {
        return backApiService.back(token, uid);
    }
}
