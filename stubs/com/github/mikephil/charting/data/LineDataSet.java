// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): the points and label of one line; its style settings are accepted and ignored (nothing is drawn).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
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
