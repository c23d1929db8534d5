package com.zaldalio.hws3000en.detailshow.charts;

import android.content.Context;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;

/**
 * The line chart of the Temp, Heat, Humi, Pasca and Cdp pages: one series, axes set through
 * setXYMultipleSeriesRenderer (which may be called again while the view is shown), points added
 * by updateChart, which redraws the view last handed out by getGraphicalView.
 */
public class MyLineChart {
    protected final Context mContext;
    protected final XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYSeries mSeries;
    protected final XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    protected GraphicalView mView;

    public MyLineChart(Context context) {
        mContext = context;
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(Color.rgb(88, 155, 223));
        mRenderer.addSeriesRenderer(seriesRenderer);
    }

    /** One series titled title. */
    public void setXYMultipleSeriesDataset(String title) {
        mSeries = new XYSeries(title);
        mDataset.clear();
        mDataset.addSeries(mSeries);
    }

    public void setXYMultipleSeriesRenderer(double xMin, double yMin, double xMax, double yMax,
                                            int xLabels, int yLabels) {
        mRenderer.setXAxisMin(xMin);
        mRenderer.setXAxisMax(xMax);
        mRenderer.setYAxisMin(yMin);
        mRenderer.setYAxisMax(yMax);
        mRenderer.setXLabels(xLabels);
        mRenderer.setYLabels(yLabels);
        if (mView != null) mView.repaint();
    }

    public GraphicalView getGraphicalView() {
        mView = ChartFactory.getLineChartView(mContext, mDataset, mRenderer);
        return mView;
    }

    public void clear() {
        if (mSeries != null) mSeries.clear();
        if (mView != null) mView.repaint();
    }

    /** Adds the points (x.get(i), y.get(i)) and redraws. */
    public void updateChart(ArrayList<Double> x, ArrayList<Double> y) {
        for (int i = 0; i < x.size() && i < y.size(); i++) {
            mSeries.add(x.get(i), y.get(i));
        }
        if (mView != null) mView.repaint();
    }
}
