package com.example.zheng.great.untils.popwindow;

import android.view.View;

/**
 * Measuring help for popups.
 */
public class CommonUtil {
    /** Measures the view at its natural size, so getMeasuredWidth/Height can be read before it is shown. */
    public static void measureWidthAndHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
