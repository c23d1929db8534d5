// Stand-in for org.achartengine.chart.BarChart of the achartengine charting library, which no
// registry serves: one bar per point from the zero line, renderer.getBarWidth() pixels wide (at
// least 1 pixel).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends AbstractChart {
    public enum Type { DEFAULT }

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, float baseY) {
        float half = Math.max(1f, mRenderer.getBarWidth() < 0 ? 10f : mRenderer.getBarWidth()) / 2;
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawRect(points[i] - half, Math.min(points[i + 1], baseY),
                    points[i] + half, Math.max(points[i + 1], baseY), paint);
        }
    }
}
