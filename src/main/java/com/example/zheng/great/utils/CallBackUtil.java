package com.example.zheng.great.utils;

import okhttp3.Call;

/**
 * Callbacks of ApiService requests. Both methods run on the main thread.
 */
public class CallBackUtil {

    /** Receives the response body as text. */
    public abstract static class CallBackString {
        /** The request failed (no connection, timeout, unreadable body). */
        public abstract void onFailure(Call call, Exception e);

        /** The server answered; the body as text, whatever the HTTP status. */
        public abstract void onResponse(String response);
    }
}
