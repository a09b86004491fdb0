/*
 * Shows an income line chart with MPAndroidChart under an immersive status bar. onCreate builds
 * four hard-coded IncomeBean points. initChart configures animation, axes and legend and stores
 * the axis and legend objects in fields, and onCreate then adjusts grid lines on those axes.
 * showLineChart turns the points into a single styled LineDataSet. initChart must run before the
 * axis fields are read, and ImmersionBar is released in onDestroy.
 */
package com.example.zheng.great.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.zheng.great.R;
import com.example.zheng.great.bean.IncomeBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class RelaeseActivity extends AppCompatActivity {

    private LineChart lineChart;

    private XAxis xAxis;                //X轴

    private YAxis leftYAxis;            //左侧Y轴

    private YAxis rightYaxis;           //右侧Y轴

    private Legend legend;              //图例




    private LimitLine limitLine;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relaese);

        //初始化  沉浸状态栏
        ImmersionBar.with(this).init();


        // initChart is called right after lookup because it assigns xAxis and both Y axes, which
        // the grid settings below dereference.
        lineChart = (LineChart) findViewById(R.id.chart);
        initChart(lineChart);
        ArrayList<IncomeBean> pricebeans = new ArrayList<>();


        // Only the value reaches the chart: showLineChart uses the list index as x, so "06/05" is
        // drawn at x=2, y=0.0.
        pricebeans.add(new IncomeBean( "04/30" , 1.89));
        pricebeans.add(new IncomeBean( "05/18" , 1.02));
        pricebeans.add(new IncomeBean( "06/05" , 0.0));
        pricebeans.add(new IncomeBean( "07/11" , 0.72));



        // These run after initChart, so setDrawBorders(false) here overrides its
        // setDrawBorders(true) and the chart ends up without a border.
        lineChart.setBackgroundColor(Color.WHITE);   //设置表格的背景颜色
        lineChart.setDrawBorders(false);             //设置表格的边框
        lineChart.setDrawGridBackground(false);      //设置表格的背景网格


        //XY轴的设置
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(true);
        // Dashed left-axis grid with dash length 10, gap 10 and phase 0.
        leftYAxis.enableGridDashedLine(10, 10, 0);

        //右侧Y轴不显示
        rightYaxis.setEnabled(false);

        showLineChart(pricebeans, "我的收益", Color.CYAN);


    }

    private void initChart(LineChart lineChart) {

        lineChart.setDrawGridBackground(false);     //表格颜色
        lineChart.setDrawBorders(true);             //是否在折线图上添加边框
        lineChart.setDragEnabled(false);            //是否可以拖动
        lineChart.setTouchEnabled(true);            //设置是否可以触摸
        // Animation durations are in milliseconds: 2500 for Y, 1500 for X.
        lineChart.animateY(2500);                   //折线图Y轴的动画显示时间
        lineChart.animateX(1500);                   //折线图X轴的动画显示时间



        //设置X轴，Y轴坐标的显示位置
        //-----------------------------------------------------------------------------------
        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();

        //X轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //保证Y轴从0开始，不然会上移一点
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        //-----------------------------------------------------------------------------------


        //设置图例
        //------------------------------------------------------------------------------------
        legend = lineChart.getLegend();

        //设置图例的形状
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);

        //显示位置 左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图标里面
        legend.setDrawInside(false);
        //------------------------------------------------------------------------------------

    }

    /**
     * Applies the given colour to line, dots and fill. A null mode falls back to CUBIC_BEZIER;
     * showLineChart passes LINEAR explicitly.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        //设置显示类型
        //------------------------------------------------------------------------------
        if (mode == null) {
            //设置曲线值的圆滑度
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        //--------------------------------------------------------------------------------
    }

    //显示一条线
    public void showLineChart(List<IncomeBean> dataList, String name, int color) {

        //折线图上的点数据
        List<Entry> entries = new ArrayList<>();


        // Adds one Entry per bean, in list order; the double value is narrowed to float, so 1.89
        // becomes 1.89f.
        for (int i = 0; i < dataList.size(); i++) {
            IncomeBean pricebean = dataList.get(i);
            entries.add(new Entry(i, (float) pricebean.getValue()));
        }


        // name becomes the legend label for this single line.
        LineDataSet lineDataSet1 = new LineDataSet(entries, name);
        //LineDataSet 管理 Entity的类,存储所有要画在当前这个折线上的点，
        //以及一对象这些点的配置
        //-------------------------------------------------------------------------------------------------------
        //设置颜色 小圆点的颜色 设置曲线显示类型
        initLineDataSet(lineDataSet1, color, LineDataSet.Mode.LINEAR);
        //--------------------------------------------------------------------------------------------------------

        LineData data = new LineData(lineDataSet1);
        // Replaces any previous chart data with this one-line LineData.
        lineChart.setData(data);






    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
