// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components): axis settings only.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
