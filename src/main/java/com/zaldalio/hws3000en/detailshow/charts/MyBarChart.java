package com.zaldalio.hws3000en.detailshow.charts;

import android.content.Context;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;

/**
 * The bar chart of the Light, Uv, Rain and Wind pages: MyLineChart's single series and axes,
 * drawn as bars whose width in pixels setXYMultipleSeriesRenderer also takes.
 */
public class MyBarChart extends MyLineChart {

    public MyBarChart(Context context) {
        super(context);
    }

    public void setXYMultipleSeriesRenderer(double xMin, double yMin, double xMax, double yMax,
                                            int xLabels, int yLabels, float barWidth) {
        mRenderer.setBarWidth(barWidth);
        setXYMultipleSeriesRenderer(xMin, yMin, xMax, yMax, xLabels, yLabels);
    }

    /** Only the y-axis top, for a scale chosen after the period's axes are set. */
    public void setYAxisMax(double yMax) {
        mRenderer.setYAxisMax(yMax);
        if (mView != null) mView.repaint();
    }

    @Override
    public GraphicalView getGraphicalView() {
        mView = ChartFactory.getBarChartView(mContext, mDataset, mRenderer, BarChart.Type.DEFAULT);
        return mView;
    }
}
