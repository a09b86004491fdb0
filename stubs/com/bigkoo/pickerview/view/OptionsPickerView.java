// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): a dialog with up to three linked NumberPickers (e.g. province, city, district) and a confirm button that hands the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Level 2 lists are indexed by the level 1 choice, level 3 lists by the level 1 and 2 choices.
 * An item's label is its getPickerViewText() when it has such a public method, else toString().
 * A level with no items is hidden and reported as index 0; a new choice on one level resets the
 * levels below it to their first item. The confirm button's tag/text is "确定",
 * the cancel button's "取消".
 */
public class OptionsPickerView<T> {

    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int textColorCenter, int contentTextSize) {
        this.listener = listener;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTag("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title == null ? "" : title);
        titleView.setGravity(Gravity.CENTER);
        if (textColorCenter != 0) {
            titleView.setTextColor(textColorCenter);
        }
        final Button ok = new Button(context);
        ok.setText("确定");
        ok.setTag("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);

        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel2();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLevel3();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int o1 = chosen(0, options1);
                int o2 = chosen(1, at(options2, o1));
                int o3 = chosen(2, at(at(options3, o1), o2));
                dismiss();
                if (OptionsPickerView.this.listener != null) {
                    OptionsPickerView.this.listener.onOptionsSelect(o1, o2, o3, ok);
                }
            }
        });
    }

    /** Sets the three levels; options2 and options3 may be null. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, options1);
        fillLevel2();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void fillLevel2() {
        fill(1, at(options2, chosen(0, options1)));
        fillLevel3();
    }

    private void fillLevel3() {
        int o1 = chosen(0, options1);
        fill(2, at(at(options3, o1), chosen(1, at(options2, o1))));
    }

    private void fill(int level, List<?> items) {
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.VISIBLE);
    }

    /** The shown index of a level, within the bounds of its current items (0 when empty). */
    private int chosen(int level, List<?> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(wheels[level].getValue(), items.size() - 1));
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return String.valueOf(text);
        } catch (Exception e) {
            return item.toString();
        }
    }
}
