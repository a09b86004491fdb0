// Stand-in for ImagePicker (com.lzy.imagepicker.ImagePicker): the shared settings the app makes before it opens ImageGridActivity, and the result code and extra key of the picked images.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * One shared instance. ImageGridActivity reads selectLimit and multiMode; the crop and camera
 * settings are kept but this stand-in neither crops nor opens a camera.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Extra holding the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private boolean multiMode = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
