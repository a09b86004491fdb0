package com.example.zheng.great.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen, full width, like an action sheet. The theme
 * (e.g. ActionSheetDialogStyle) gives its look and animation.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
