/*
 * Click and long-click callbacks for list items, passing the parent, the clicked view, the item
 * data and its position.
 */
package com.example.zheng.great.base;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T data, int position);
}
