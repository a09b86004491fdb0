/*
 * Adapts Glide to the image picker's loader interface. Images are loaded from file paths into
 * image views, and the memory cache is cleared through the context held in MyApp.
 */
package com.example.zheng.great.view;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zheng.great.untils.MyApp;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's loader: shows picked files from local storage through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The width and height arguments are not used; Glide sizes the image to the target view.
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyApp.mContext).clearMemory();
    }
}
