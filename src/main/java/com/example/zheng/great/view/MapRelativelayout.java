package com.example.zheng.great.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Holds a map inside a ScrollView: while a finger is on it, the ScrollView is kept from taking
 * the drag, so the map pans instead of the page scrolling.
 */
public class MapRelativelayout extends RelativeLayout {
    private ScrollView scrollView;

    public MapRelativelayout(Context context) {
        super(context);
    }

    public MapRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
