/*
 * Provides the network objects for Dagger. OkHttp() hands every injection a new builder carrying
 * ServerInterceptor. Each Api provider passes that builder to retrofit(), creates its service
 * interface from the result and wraps it with the Api class's static getter. The first provider to
 * run decides which builder becomes the client; later builders are never built.
 */
package com.example.zheng.great.module;

import com.example.zheng.great.net.API;
import com.example.zheng.great.net.BackApi;
import com.example.zheng.great.net.BackApiService;
import com.example.zheng.great.net.BannerApi;
import com.example.zheng.great.net.BannerApiService;
import com.example.zheng.great.net.CargoApi;
import com.example.zheng.great.net.CargoApiService;
import com.example.zheng.great.net.ChangeApi;
import com.example.zheng.great.net.ChangeApiService;
import com.example.zheng.great.net.CodeApi;
import com.example.zheng.great.net.CodeApiService;
import com.example.zheng.great.net.ForgetApi;
import com.example.zheng.great.net.ForgetApiService;
import com.example.zheng.great.net.IndexApi;
import com.example.zheng.great.net.IndexApiService;
import com.example.zheng.great.net.LoginApi;
import com.example.zheng.great.net.LoginApiService;
import com.example.zheng.great.net.NewsApi;
import com.example.zheng.great.net.NewsApiService;
import com.example.zheng.great.net.RegsiterApi;
import com.example.zheng.great.net.RegsiterApiService;
import com.example.zheng.great.net.ServerInterceptor;
import com.example.zheng.great.net.UserApi;
import com.example.zheng.great.net.UserApiService;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger module for the net/*Api singletons. They all share one Retrofit on API.BaseApi (gson,
 * RxJava2), built from the first builder handed in, so on one OkHttpClient.
 */
@Module
public class HttpModlue {
    /**
     * Held per module instance, not as a static, and null until the first provider runs.
     */
    private Retrofit retrofit;

    /**
     * Not scoped, so each injection point asking for a builder gets a fresh one.
     */
    @Provides
    public OkHttpClient.Builder OkHttp() {
        // Further interceptors must be added here to reach the shared client; anything added to a
        // builder after the Retrofit exists is dropped.
        return new OkHttpClient.Builder().addInterceptor(new ServerInterceptor());
    }

    /**
     * Synchronized so that providers running on different threads cannot build two Retrofits on
     * two different clients. Once built, the builder argument is ignored.
     */
    private synchronized Retrofit retrofit(OkHttpClient.Builder builder) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(API.BaseApi)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @Provides
    public LoginApi ProvidesLogin(OkHttpClient.Builder builder) {
        // getLoginApi keeps the instance from its first call, so the service created here is used
        // only that first time; later calls create a service that is discarded.
        return LoginApi.getLoginApi(retrofit(builder).create(LoginApiService.class));
    }

    @Provides
    public RegsiterApi ProvidesRegsiter(OkHttpClient.Builder builder) {
        return RegsiterApi.getRegsiterApi(retrofit(builder).create(RegsiterApiService.class));
    }

    @Provides
    public CodeApi ProvidesCode(OkHttpClient.Builder builder) {
        return CodeApi.getCodeApi(retrofit(builder).create(CodeApiService.class));
    }

    @Provides
    public ForgetApi Providesforget(OkHttpClient.Builder builder) {
        return ForgetApi.getForgetApi(retrofit(builder).create(ForgetApiService.class));
    }

    @Provides
    public NewsApi Providesnews(OkHttpClient.Builder builder) {
        return NewsApi.getNewsApi(retrofit(builder).create(NewsApiService.class));
    }

    @Provides
    public BackApi Providesback(OkHttpClient.Builder builder) {
        return BackApi.getBackApi(retrofit(builder).create(BackApiService.class));
    }

    @Provides
    public ChangeApi Provideschange(OkHttpClient.Builder builder) {
        return ChangeApi.getChangeApi(retrofit(builder).create(ChangeApiService.class));
    }

    @Provides
    public BannerApi Providesbanner(OkHttpClient.Builder builder) {
        return BannerApi.getBannerApi(retrofit(builder).create(BannerApiService.class));
    }

    @Provides
    public CargoApi Providescargo(OkHttpClient.Builder builder) {
        return CargoApi.getCargoApi(retrofit(builder).create(CargoApiService.class));
    }

    @Provides
    public IndexApi Providesindex(OkHttpClient.Builder builder) {
        return IndexApi.getIndexApi(retrofit(builder).create(IndexApiService.class));
    }

    @Provides
    public UserApi Providesuser(OkHttpClient.Builder builder) {
        return UserApi.getUserApi(retrofit(builder).create(UserApiService.class));
    }
}
