package com.example.zheng.great.untils;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application. It starts Fresco (for SimpleDraweeView), keeps the application context for code
 * that has no screen at hand, and the last position the location screens found (all three are ""
 * while there is no fix).
 */
public class MyApp extends Application {
    public static Context mContext;
    public static String latitude = "";
    public static String longitude = "";
    public static String address = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Fresco.initialize(this);
    }
}
