/*
 * Keeps a single lazily built ChangeApi that relays password-change requests to its Retrofit
 * service, reusing BackBean as the reply.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BackBean;

import io.reactivex.Observable;

public class ChangeApi {
    private static ChangeApi changeApi;
    private ChangeApiService changeApiService;
    public ChangeApi(ChangeApiService changeApiService)
    {
        this.changeApiService = changeApiService;
    }
    /**
     * Built once on the first call; the service argument of any later call is dropped.
     */
    public static ChangeApi getChangeApi(ChangeApiService changeApiService)
    {
        if (changeApi == null)
        {
            changeApi = new ChangeApi(changeApiService);
        }
        return  changeApi;
    }
    /**
     * Arguments keep their order when passed on; oldPassword is the one sent under a different
     * name, old_password.
     */
    public Observable<BackBean> change(String token, String uid, String id, String password, String repassword, String oldPassword)
    {
        return  changeApiService.change(token, uid, id, password, repassword, oldPassword);
    }
}
