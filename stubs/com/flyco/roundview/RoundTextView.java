// Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview.RoundTextView): a plain TextView without the rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
