/*
 * Wraps LoginApiService in one shared instance made on first request; login passes its arguments
 * straight to that service and returns its Observable.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.LoginBean;

import io.reactivex.Observable;

public class LoginApi {
    private static LoginApi loginApi;
    private LoginApiService loginApiService;

    public LoginApi(LoginApiService loginApiService) {
        this.loginApiService = loginApiService;
    }

    public static LoginApi getLoginApi(LoginApiService loginApiService) {
        // Only the first call's service is kept; later arguments are ignored.
        if (loginApi == null) {
            loginApi = new LoginApi(loginApiService);
        }
        return loginApi;
    }

    public Observable<LoginBean> login(String username, String password, String tags) {
        return loginApiService.login(username, password, tags);
    }
}
