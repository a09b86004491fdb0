package com.example.zheng.great.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting. When the Java system property {@code great.server} (e.g.
 * {@code http://127.0.0.1:8090}) is set, each request goes to that scheme, host and port, keeping its
 * own path and query. Unset (or not a URL), requests are left as they are. Every OkHttpClient the app
 * builds carries one.
 */
public class ServerInterceptor implements Interceptor {
    public static final String PROPERTY = "great.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server.trim());
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
