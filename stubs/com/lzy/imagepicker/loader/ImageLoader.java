// Stand-in for ImagePicker's ImageLoader interface (com.lzy.imagepicker.loader): how the app loads a picked image into a view.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
