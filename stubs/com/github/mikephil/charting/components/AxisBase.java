// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): accepts the axis settings the app makes; nothing is drawn.
package com.github.mikephil.charting.components;

public class AxisBase {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setGranularity(float granularity) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
