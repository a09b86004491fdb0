/*
 * Builds the Retrofit DaJieApiService once, lazily, on its own OkHttp client with
 * ServerInterceptor, and hands the same instance to every caller.
 */
package com.example.zheng.great.utils;

import com.example.zheng.great.net.API;
import com.example.zheng.great.net.ServerInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on API.BaseApi (gson, RxJava2) for DaJieApiService, made on first use.
 */
public class RetrofitUtils {
    /**
     * Null until the first call. Afterwards it is the one proxy every caller receives.
     */
    private static DaJieApiService apiService;

    /**
     * synchronized keeps two threads from building two services at once.
     */
    public static synchronized DaJieApiService apiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ServerInterceptor())
                    .build();
            // Endpoints are resolved against API.BaseApi. Gson turns bodies into objects, and
            // RxJava2 lets methods return observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(API.BaseApi)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(DaJieApiService.class);
        }
        return apiService;
    }
}
