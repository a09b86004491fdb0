/*
 * A dimming popup built by Builder. create inflates the layout, hands it to the ViewInterface, and
 * records the Activity and dim level. The overridden show methods apply that level to the Activity
 * window, and dismiss puts it back to 1.
 */
package com.example.zheng.great.untils.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout id. The builder inflates the layout, hands the view to the
 * ViewInterface to wire up, and dims the screen behind the popup to the chosen level while it is
 * open. A touch outside closes it.
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * The Activity whose window is dimmed. It stays null when the builder's context leads to no
     * Activity, and then every alpha change is skipped.
     */
    private Activity activity;
    /**
     * 1.0 means the screen behind stays undimmed. create replaces this with the builder's level.
     */
    private float backGroundLevel = 1.0f;

    /** Receives the inflated popup view and the layout id it came from. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        // The final true makes the popup focusable, so it takes key events such as Back while
        // open.
        super(contentView, width, height, true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim is applied only after the popup is up, so a failing show leaves the screen as it
        // was.
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every way of closing, including an outside touch or Back, runs through here, so the full
        // brightness always comes back.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float level = 1.0f;
        /**
         * -1 marks "not set" and keeps the platform's default popup animation.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the screen behind the popup, 0 (black) to 1 (not dimmed). */
        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // Inflating with no parent drops the root view's layout parameters, so the popup's
            // size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popup = new CommonPopupWindow(view, width, height);
            // The transparent background gives the popup a drawable, which some platform versions
            // need before outside touches and Back will close it.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            popup.backGroundLevel = level;
            popup.activity = findActivity(context);
            if (listener != null) {
                // The listener wires the views before create returns, which is also before the
                // popup can be shown.
                listener.getChildView(view, layoutResId);
            }
            return popup;
        }

        /**
         * Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until an
         * Activity turns up. The loop returns null once a context that is not a wrapper is
         * reached.
         */
        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
