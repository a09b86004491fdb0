// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data): one (x, y) point of the chart stand-in, which draws nothing.
package com.github.mikephil.charting.data;

public class Entry {

    public Entry(float x, float y) {
    }
}
