package com.example.zheng.great.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for full-size pictures that can be zoomed. A pinch that ends inside a page can leave
 * the pager a pointer index it no longer has; such a touch is dropped instead of crashing.
 */
public class ImageOriginPager extends ViewPager {

    public ImageOriginPager(Context context) {
        super(context);
    }

    public ImageOriginPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
