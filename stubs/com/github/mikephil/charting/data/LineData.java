// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data): the lines of the chart stand-in, which draws nothing.
package com.github.mikephil.charting.data;

public class LineData {

    public LineData(LineDataSet... dataSets) {
    }
}
