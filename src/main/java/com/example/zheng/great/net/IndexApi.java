/*
 * Keeps one lazily built IndexApi whose index call fetches the news tab list through the service's
 * tab method.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.InformationTabBean;

import io.reactivex.Observable;

public class IndexApi {
    private static IndexApi indexApi;
    private IndexApiService indexApiService;
    public IndexApi(IndexApiService indexApiService)
    {
        this.indexApiService = indexApiService;
    }
    /**
     * Any service passed after the first call is ignored.
     */
    public  static  IndexApi getIndexApi(IndexApiService indexApiService)
    {
        if (indexApi == null)
        {
            indexApi = new IndexApi(indexApiService);
        }
       return  indexApi;
    }
    /**
     * Named index here but delegates to tab; uid is posted as decimal text.
     */
    public Observable<InformationTabBean> index(String token, int uid)
    {
        return  indexApiService.tab(token, uid);
    }
}
