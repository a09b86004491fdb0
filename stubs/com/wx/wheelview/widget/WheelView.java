// Stand-in for WheelView (com.wx.wheelview.widget.WheelView): a ListView of choices with one selected item; a tap on a row selects it, and the selected row is marked activated.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    /** Text colours of the selected and the other rows (kept; the rows are built by the adapter). */
    public static class WheelViewStyle {
        public int selectedTextColor = -1;
        public int textColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> wheelAdapter;
    private OnWheelItemSelectedListener<T> selectedListener;
    private List<T> data;
    private WheelViewStyle style = new WheelViewStyle();
    private int selected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        selectedListener = listener;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        if (data != null) {
            adapter.setData(data);
        }
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        data = list;
        if (wheelAdapter != null) {
            wheelAdapter.setData(list);
        }
        setSelection(0);
    }

    /** Selects the item at position and scrolls to it. */
    @Override
    public void setSelection(int position) {
        selected = position;
        setItemChecked(position, true);
        super.setSelection(position);
        if (selectedListener != null) {
            selectedListener.onItemSelected(position, getSelectionItem());
        }
    }

    /** The selected item, or null when there are no items. */
    public T getSelectionItem() {
        if (data == null || selected < 0 || selected >= data.size()) {
            return null;
        }
        return data.get(selected);
    }
}
