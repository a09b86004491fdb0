/*
 * Builds a two-field password dialog through a Builder, reusing InputDialog.DialogViews for the
 * title box, both masked fields and the button row. show() creates and displays a new Dialog and
 * stores it in the builder, so setDismiss() acts on the most recently shown one. Comparing the two
 * entries is left to the listener.
 */
package com.example.zheng.great.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Like InputDialog, but asks for the password twice (for setting a new one); the listener gets
 * both entries. The builder can close the box it showed (setDismiss), e.g. after the server
 * accepted the entry.
 */
public class InputOneDialog {

    /**
     * content is the upper field and content1 the lower one, both exactly as typed, with no
     * trimming or comparison here.
     */
    public interface OnListener {
        void onConfirm(Dialog dialog, String content, String content1);

        void onCancel(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String content = "";
        private String hint = "";
        private String confirm = "确定";
        private String cancel = "取消";
        private OnListener listener;
        /**
         * Assigned only at the end of show() and null before that, so an earlier setDismiss() does
         * nothing.
         */
        private Dialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Text both fields start with. */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /** The box stays open after either button: the listener decides (both callers pass false). */
        public Builder setAutoDismiss(boolean autoDismiss) {
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /** Closes the box this builder showed, if it is open. */
        public void setDismiss() {
            // A call before show() or after the dialog has already closed does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public Dialog show() {
            // The listeners capture this local instance, so each callback gets the dialog it came
            // from even after show() is called again.
            final Dialog shown = new Dialog(context);
            shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = InputDialog.DialogViews.box(context, title);
            final EditText first = InputDialog.DialogViews.passwordField(context, content, hint);
            final EditText second = InputDialog.DialogViews.passwordField(context, content, hint);
            box.addView(first);
            box.addView(second);
            Button[] buttons = InputDialog.DialogViews.buttons(context, box, cancel, confirm);
            buttons[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(shown);
                    }
                }
            });
            buttons[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(shown, first.getText().toString(), second.getText().toString());
                    }
                }
            });
            shown.setContentView(box);
            shown.setCanceledOnTouchOutside(false);
            shown.show();
            // Replaces any earlier dialog. The earlier one stays open but can no longer be closed
            // through setDismiss().
            dialog = shown;
            return shown;
        }
    }
}
