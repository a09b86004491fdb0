// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): one line of the chart stand-in; its points, label and style are accepted and ignored (nothing is drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> values, String label) {
    }

    public void setMode(Mode mode) {
    }

    public void setColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormSize(float size) {
    }
}
