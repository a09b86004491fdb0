// Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view): only its crop-frame Style, which the app passes to ImagePicker.setStyle.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
