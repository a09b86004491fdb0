/*
 * Builds OkHttp requests of three kinds, form POST, query GET and multipart upload, on one shared
 * client. Every public method turns its params and optional headers into a Request.Builder through
 * request and text, then passes it to send. send enqueues the call and reads the body on OkHttp's
 * thread. It then posts either the text or the failure to the main thread through mainHandler,
 * which is the only route back to the caller. The methods without headers pass null for them.
 */
package com.example.zheng.great.utils;

import android.os.Handler;
import android.os.Looper;

import com.example.zheng.great.net.ServerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's OkHttp wrapper: form posts, GETs with query parameters and multipart file uploads, each
 * with optional headers (e.g. X-token). Requests run asynchronously; the callback is called on the
 * main thread: onResponse with the body text, or onFailure.
 */
public class ApiService {
    /**
     * Created on the first call to Instance() and then reused, so every caller shares one client
     * and its connection pool.
     */
    private static ApiService instance;

    /**
     * All requests go through ServerInterceptor and allow 15 s to connect and 30 s to read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized stops two threads that call at the same moment from each building their own
     * instance.
     */
    public static synchronized ApiService Instance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    public void okHttpPost(String url, Map<String, String> params, CallBackUtil.CallBackString callBack) {
        okHttpPost(url, params, null, callBack);
    }

    /** A form-encoded POST of params. */
    public void okHttpPost(String url, Map<String, String> params, Map<String, String> headers,
                           CallBackUtil.CallBackString callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than left out.
                form.add(e.getKey(), text(e.getValue()));
            }
        }
        send(request(url, headers).post(form.build()), callBack);
    }

    public void okHttpGet(String url, Map<String, String> params, CallBackUtil.CallBackString callBack) {
        okHttpGet(url, params, null, callBack);
    }

    /** A GET with params added to the query. */
    public void okHttpGet(String url, Map<String, String> params, Map<String, String> headers,
                          CallBackUtil.CallBackString callBack) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, here on the caller's
        // thread, before anything is enqueued or called back.
        HttpUrl.Builder withQuery = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes the key and the value, so callers pass them raw.
                withQuery.addQueryParameter(e.getKey(), text(e.getValue()));
            }
        }
        send(request(withQuery.build().toString(), headers).get(), callBack);
    }

    public void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                 Map<String, String> params, CallBackUtil.CallBackString callBack) {
        okHttpUploadFile(url, file, fileKey, fileType, params, null, callBack);
    }

    /**
     * A multipart POST: the params as form fields and the file under fileKey. fileType is the file's
     * media type when it names one (e.g. "image/png"), else it is sent as application/octet-stream.
     */
    public void okHttpUploadFile(String url, File file, String fileKey, String fileType,
                                 Map<String, String> params, Map<String, String> headers,
                                 CallBackUtil.CallBackString callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), text(e.getValue()));
            }
        }
        // "image/png" parses to a media type. Text that is not a media type, such as "png", parses
        // to null and falls back to octet-stream.
        MediaType type = fileType == null ? null : MediaType.parse(fileType);
        if (type == null) {
            type = MediaType.parse("application/octet-stream");
        }
        // The file's own name is sent as the part's filename.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(type, file));
        send(request(url, headers).post(body.build()), callBack);
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value under the same name.
                builder.header(e.getKey(), text(e.getValue()));
            }
        }
        return builder;
    }

    /**
     * Turns null into "", so no null reaches OkHttp's builders.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void send(Request.Builder request, final CallBackUtil.CallBackString callBack) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations arrive here on OkHttp's thread.
                fail(call, e, callBack);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    // The body is read here, off the main thread, because string() blocks and can
                    // be read only once. Any HTTP status reaches onResponse.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A body that breaks off mid-read is reported as a failure, and onResponse is
                    // then never called.
                    fail(call, e, callBack);
                    return;
                } finally {
                    // Closing in finally frees the connection whether the read worked or failed.
                    response.close();
                }
                // Only the finished String goes to the main thread, not the Response.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(body);
                    }
                });
            }
        });
    }

    /**
     * Posts onFailure to the main thread with the call and the cause.
     */
    private void fail(final Call call, final Exception e, final CallBackUtil.CallBackString callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(call, e);
            }
        });
    }
}
