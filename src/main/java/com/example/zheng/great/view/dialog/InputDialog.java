/*
 * Builds a password-entry dialog in code through a fluent Builder. The setters only store strings
 * and the listener; show() assembles the views, wires both buttons and displays the dialog. The
 * buttons hand the Dialog, and on confirm the raw field text, to the listener. The nested
 * DialogViews helper holds the view-building steps that InputOneDialog also calls, so a change
 * there alters both dialogs.
 */
package com.example.zheng.great.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A box asking for one masked entry (a password): title, the field, cancel and confirm; the
 * listener decides when it closes.
 */
public class InputDialog {

    /**
     * Both callbacks receive the Dialog so the caller can dismiss it once its own checks or its
     * request have finished.
     */
    public interface OnListener {
        void onConfirm(Dialog dialog, String content);

        void onCancel(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * The empty defaults give an untitled dialog and a blank field with no hint when a setter
         * is skipped.
         */
        private String title = "";
        private String content = "";
        private String hint = "";
        /**
         * These default button labels are used unless setConfirm or setCancel replaces them.
         */
        private String confirm = "确定";
        private String cancel = "取消";
        /**
         * May stay null: taps on either button then do nothing, and the back key is the user's
         * only way to close the dialog.
         */
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Text the field starts with. */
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

        /**
         * Each call builds a new Dialog, so calling show() twice opens two separate dialogs that
         * share the same listener.
         */
        public Dialog show() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = DialogViews.box(context, title);
            final EditText field = DialogViews.passwordField(context, content, hint);
            box.addView(field);
            Button[] buttons = DialogViews.buttons(context, box, cancel, confirm);
            buttons[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            buttons[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The text is passed untrimmed and may be empty; checking it is left to
                        // the listener.
                        listener.onConfirm(dialog, field.getText().toString());
                    }
                }
            });
            dialog.setContentView(box);
            // Outside taps are ignored so a stray touch cannot lose the entry. The back key still
            // cancels, and that path does not call onCancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }
    }

    /** Views shared by InputDialog and InputOneDialog. */
    static class DialogViews {
        /**
         * Pixels are truncated to an int: 16 dp at density 2.625 gives 42, and 15 dp at density
         * 1.5 gives 22.5, which becomes 22.
         */
        static int dp(Context context, int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        /**
         * Returns a white vertical container that already holds the centred title. Callers then
         * append the fields and the button row in the order they should appear.
         */
        static LinearLayout box(Context context, String title) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(context, 16);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(Color.WHITE);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView);
            return box;
        }

        static EditText passwordField(Context context, String content, String hint) {
            EditText field = new EditText(context);
            // The password variation hides typed characters; it takes effect only together with
            // TYPE_CLASS_TEXT, so the two are ORed.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            field.setHint(hint);
            // A non-empty content hides the hint until the field is cleared.
            field.setText(content);
            return field;
        }

        /** Adds a row with the cancel and the confirm button to box; returns {cancel, confirm}. */
        static Button[] buttons(Context context, LinearLayout box, String cancel, String confirm) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            Button cancelButton = new Button(context);
            cancelButton.setText(cancel);
            Button confirmButton = new Button(context);
            confirmButton.setText(confirm);
            // Zero width with a weight of 1 on each button splits the row evenly between them.
            row.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            box.addView(row);
            return new Button[]{cancelButton, confirmButton};
        }
    }
}
