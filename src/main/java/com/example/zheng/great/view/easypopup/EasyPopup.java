/*
 * Wraps a PopupWindow behind a chained setup. The setters only record options. apply() inflates
 * the layout, creates the window with those options and lets the OnViewListener bind views.
 * showAtAnchorView() measures the content and turns the two gravities into drop-down offsets.
 * apply() must run before findViewById, showAtAnchorView or dismiss can do their work, because
 * contentView and popupWindow stay null until then. Dimming lowers the host activity window's
 * alpha on show, and the dismiss listener restores it on each close.
 */
package com.example.zheng.great.view.easypopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built in a chain: create().setContext(..).setContentView(layout)...apply(), then shown
 * next to an anchor view with showAtAnchorView(anchor, YGravity, XGravity). It can close on a
 * touch outside and dim the screen behind it while open.
 */
public class EasyPopup {

    /** Called by apply() with the inflated content view, to set it up. */
    public interface OnViewListener {
        void initViews(View view, EasyPopup basePopup);
    }

    private Context context;
    private int layoutId;
    /**
     * -1 means no custom animation, so apply() leaves the PopupWindow's default in place.
     */
    private int animationStyle = -1;
    private OnViewListener onViewListener;
    /**
     * One flag drives both setFocusable and setOutsideTouchable.
     */
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    private PopupWindow popupWindow;
    private View contentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
        return this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        // Inflated with no parent, so the root's layout params are dropped and the window's
        // WRAP_CONTENT size applies.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A transparent background means only the layout's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(false);
            }
        });
        if (onViewListener != null) {
            // Runs after the window exists, so the listener may already call findViewById or
            // dismiss on this popup.
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    /**
     * Shows the popup placed against the anchor: yGravity one of YGravity (e.g. BELOW), xGravity
     * one of XGravity (e.g. ALIGN_RIGHT: the popup's right edge on the anchor's right edge).
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        // UNSPECIFIED specs let the content report its natural size before it has ever been laid
        // out; the offsets below need that size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(unspecified, unspecified);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // Offsets from showAsDropDown's place: just below the anchor, left edges aligned.
        int x = 0;
        // An unknown value matches no case and leaves x at 0, the same as ALIGN_LEFT.
        switch (xGravity) {
            case XGravity.CENTER:
                // With an anchor 200 px wide and a popup 120 px wide, x = 40, which centres the
                // popup across the anchor.
                x = (anchorWidth - popupWidth) / 2;
                break;
            case XGravity.LEFT:
                x = -popupWidth;
                break;
            case XGravity.RIGHT:
                x = anchorWidth;
                break;
            case XGravity.ALIGN_LEFT:
                x = 0;
                break;
            case XGravity.ALIGN_RIGHT:
                x = anchorWidth - popupWidth;
                break;
        }
        int y = 0;
        switch (yGravity) {
            case YGravity.CENTER:
                // With an anchor 100 px high and a popup 60 px high, y = -160 / 2 = -80. The
                // popup's top then sits 20 px below the anchor's top, so the two centres meet.
                y = -(anchorHeight + popupHeight) / 2;
                break;
            case YGravity.ABOVE:
                // Lifts the popup by the anchor's height plus its own, so the popup's bottom edge
                // meets the anchor's top edge.
                y = -(anchorHeight + popupHeight);
                break;
            case YGravity.BELOW:
                y = 0;
                break;
            case YGravity.ALIGN_TOP:
                y = -anchorHeight;
                break;
            case YGravity.ALIGN_BOTTOM:
                y = -popupHeight;
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y);
        // Dims after showing; the dismiss listener set in apply() reverses it.
        dim(true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void dim(boolean on) {
        // Dimming happens only when it is enabled and the context is an Activity; any other
        // context leaves the screen unchanged.
        if (!backgroundDimEnable || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.7 makes the whole activity window 70% opaque; 1.0 makes it fully opaque again.
        lp.alpha = on ? 0.7f : 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
