/*
 * Provides one lazily created RegsiterApi that forwards sign-up requests to its Retrofit service
 * and returns the server's BaseBean reply.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

public class RegsiterApi {
    private static RegsiterApi regsiterApi;
    private RegsiterApiService regsiterApiService;
    public RegsiterApi( RegsiterApiService regsiterApiService)
    {
       this.regsiterApiService = regsiterApiService;
    }
    /**
     * The instance is built from the first service received; later arguments are not used.
     */
    public static RegsiterApi getRegsiterApi(RegsiterApiService regsiterApiService)
    {
        if (regsiterApi == null)
        {
            regsiterApi = new RegsiterApi(regsiterApiService);
        }
        return  regsiterApi;
    }
    /**
     * Sends username, code, password, tradepassword and tags in that order; the request fires only
     * when the Observable is subscribed.
     */
    public Observable<BaseBean> regsiter(String username, String code, String password, String tradepassword, String tags)
    {
        return regsiterApiService.regsiter( username, code, password, tradepassword, tags);
    }
}
