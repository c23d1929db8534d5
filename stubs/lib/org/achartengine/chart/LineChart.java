// Stand-in for org.achartengine.chart.LineChart of the achartengine charting library, which no
// registry serves: joins a series' points with straight lines.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class LineChart extends AbstractChart {
    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, float baseY) {
        paint.setStrokeWidth(2);
        for (int i = 2; i + 1 < points.length; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
        for (int i = 0; i + 1 < points.length; i += 2) {
            canvas.drawCircle(points[i], points[i + 1], 3, paint);
        }
    }
}
