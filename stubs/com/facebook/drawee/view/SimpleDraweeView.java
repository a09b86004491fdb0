// Stand-in for Fresco's SimpleDraweeView (Fresco's native code does not load on the JVM): an ImageView that loads setImageURI's address with the app's image loader, Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null || uriString.isEmpty() ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }
}
