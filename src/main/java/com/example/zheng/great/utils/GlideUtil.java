package com.example.zheng.great.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide request options for avatars and list pictures.
 */
public class GlideUtil {
    /**
     * No cross-fade: many targets are CircleImageViews, which cannot draw Glide's transition
     * drawable.
     */
    public static final RequestOptions options = new RequestOptions().dontAnimate();
}
