// Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker.ui): the phone's gallery/camera picker; it returns the image files named in the Java system property "great.images" (paths separated by File.pathSeparator) and shows no screen.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * On start it finishes at once. With "great.images" naming at least one existing file it returns
 * ImagePicker.RESULT_CODE_ITEMS with an ArrayList of ImageItem under
 * ImagePicker.EXTRA_RESULT_ITEMS: the first file in single mode, else up to the select limit.
 * Otherwise (nothing picked) it returns RESULT_CANCELED. EXTRAS_TAKE_PICKERS (open the camera)
 * gets the same answer: the property stands for the photo taken.
 */
public class ImageGridActivity extends Activity {

    /** Boolean extra: open the camera directly. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    /** System property listing the files the user picks. */
    public static final String PICKED_FILES_PROPERTY = "great.images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        String listed = System.getProperty(PICKED_FILES_PROPERTY, "");
        for (String path : TextUtils.split(listed, File.pathSeparator)) {
            if (items.size() < limit && !path.trim().isEmpty() && new File(path.trim()).isFile()) {
                ImageItem item = new ImageItem();
                item.path = new File(path.trim()).getAbsolutePath();
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        }
        finish();
    }
}
