// Stand-in for org.achartengine.renderer.XYMultipleSeriesRenderer of the achartengine charting
// library, which no registry serves: axis ranges, label counts, bar width, colours and the
// per-series renderers.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;

public class XYMultipleSeriesRenderer {
    private double mXMin, mXMax, mYMin, mYMax;
    private int mXLabels = 5, mYLabels = 5;
    private float mBarWidth = -1;
    private final int mAxesColor = Color.GRAY;
    private final int mLabelsColor = Color.GRAY;
    private final float mLabelsTextSize = 16;
    private final ArrayList<XYSeriesRenderer> mRenderers = new ArrayList<>();

    public void setXAxisMin(double v) { mXMin = v; }
    public void setXAxisMax(double v) { mXMax = v; }
    public void setYAxisMin(double v) { mYMin = v; }
    public void setYAxisMax(double v) { mYMax = v; }
    public double getXAxisMin() { return mXMin; }
    public double getXAxisMax() { return mXMax; }
    public double getYAxisMin() { return mYMin; }
    public double getYAxisMax() { return mYMax; }
    public void setXLabels(int n) { mXLabels = n; }
    public void setYLabels(int n) { mYLabels = n; }
    public int getXLabels() { return mXLabels; }
    public int getYLabels() { return mYLabels; }
    /** Bar width in pixels; a negative value lets the bar chart choose. */
    public void setBarWidth(float width) { mBarWidth = width; }
    public float getBarWidth() { return mBarWidth; }
    public int getAxesColor() { return mAxesColor; }
    public int getLabelsColor() { return mLabelsColor; }
    public float getLabelsTextSize() { return mLabelsTextSize; }
    public void addSeriesRenderer(XYSeriesRenderer r) { mRenderers.add(r); }
    public XYSeriesRenderer getSeriesRendererAt(int i) { return mRenderers.get(i); }
    public int getSeriesRendererCount() { return mRenderers.size(); }
}
