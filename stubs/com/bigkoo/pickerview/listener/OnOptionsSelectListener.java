// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener): receives the chosen index of each level.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options2 / options3 are 0 when that level is empty or not used. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
