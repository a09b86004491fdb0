// Stand-in for BottomTabBar (com.hjm.bottomtabbar.BottomTabBar): the app only declares a field of this type, so it is a plain horizontal LinearLayout.
package com.hjm.bottomtabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomTabBar extends LinearLayout {

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
