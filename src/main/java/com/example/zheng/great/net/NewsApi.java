/*
 * Wraps NewsApiService in one shared instance made on first request; news forwards token, uid and
 * page to it and returns its Observable unchanged.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.InforTabFragmentBean;

import io.reactivex.Observable;

public class NewsApi {
    private static NewsApi newsApi;
    private NewsApiService newsApiService;

    public NewsApi(NewsApiService newsApiService) {
        this.newsApiService = newsApiService;
    }

    public static NewsApi getNewsApi(NewsApiService newsApiService) {
        // Only the first call's service is kept; later arguments are ignored.
        if (newsApi == null) {
            newsApi = new NewsApi(newsApiService);
        }
        return newsApi;
    }

    public Observable<InforTabFragmentBean> news(String token, int uid, String page) {
        return newsApiService.news(token, uid, page);
    }
}
