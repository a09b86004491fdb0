/*
 * Keeps one lazily created BannerApi that passes banner requests, keyed by m_id, to its Retrofit
 * service.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BannerBean;

import io.reactivex.Observable;

public class BannerApi {
    private static BannerApi bannerApi;
    private BannerApiService bannerApiService;
    public BannerApi(BannerApiService bannerApiService)
    {
        this.bannerApiService = bannerApiService;
    }
    /**
     * Creates the instance on the first call only; any later service passed in is ignored.
     */
    public static BannerApi getBannerApi(BannerApiService bannerApiService)
    {
        if (bannerApi == null)
        {
            bannerApi = new BannerApi(bannerApiService);
        }
        return  bannerApi;
    }
    /**
     * The request runs only when the returned Observable is subscribed.
     */
    public Observable<BannerBean> banner(String mId)
    {
        return bannerApiService.banner(mId);
    }
}
