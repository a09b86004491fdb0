// Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar): status-bar styling; a no-op here whose fluent calls return the bar.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar init() {
        return this;
    }

    public void destroy() {
    }
}
