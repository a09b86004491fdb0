/*
 * Holds one lazily created ForgetApi that forwards password-reset requests, made up of mobile,
 * code, both passwords and tags, to its service.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.BaseBean;

import io.reactivex.Observable;

public class ForgetApi {
    private static ForgetApi forgetApi;
    private ForgetApiService forgetApiService;
    public ForgetApi(ForgetApiService forgetApiService)
    {
        this.forgetApiService = forgetApiService;
    }
    /**
     * The first call fixes the service; later calls reuse that instance.
     */
    public static ForgetApi getForgetApi(ForgetApiService forgetApiService)
    {
        if (forgetApi == null)
        {
            forgetApi = new ForgetApi(forgetApiService);
        }
         return  forgetApi;
        }
    /**
     * Parameters are passed straight through in the same order, so callers must keep password and
     * repassword in these positions.
     */
    public Observable<BaseBean> forget(String mobile, String code, String password, String repassword, String tags)
    {
        return forgetApiService.forget(mobile, code, password, repassword, tags);
    }
}
