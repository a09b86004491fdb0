/*
 * Keeps one shared UserApi, built on first use, that fetches a user's profile from its Retrofit
 * service by token and uid.
 */
package com.example.zheng.great.net;

import com.example.zheng.great.bean.UserBean;

import io.reactivex.Observable;

public class UserApi {
    private static UserApi userApi;
    private UserApiService userApiService;
    public UserApi(UserApiService userApiService)
    {
        this.userApiService = userApiService;
    }
    /**
     * Only the first service passed is kept.
     */
    public static  UserApi getUserApi(UserApiService userApiService)
    {
        if (userApi == null)
        {
            userApi = new UserApi(userApiService);
        }
        return userApi;
    }
    /**
     * Returns a cold Observable that emits a UserBean when subscribed.
     */
    public Observable<UserBean> user(String token, int uid)
    {
        return userApiService.user(token, uid);
    }
}
