// Stand-in for org.achartengine.chart.AbstractChart (with the XYChart part) of the achartengine
// charting library, which no registry serves. It draws plainly: the axes with xLabels/yLabels
// value labels, then each series through drawSeries. A range that is empty, flat, inverted or not
// finite is replaced by the data's own extent (or 0..1 without data), so drawing never throws.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Locale;

public abstract class AbstractChart {
    protected final XYMultipleSeriesDataset mDataset;
    protected final XYMultipleSeriesRenderer mRenderer;

    protected AbstractChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mRenderer;
    }

    /** The drawn range {min, max} of one axis: the renderer's, or the data's when that is unusable. */
    public double[] range(boolean xAxis) {
        double min = xAxis ? mRenderer.getXAxisMin() : mRenderer.getYAxisMin();
        double max = xAxis ? mRenderer.getXAxisMax() : mRenderer.getYAxisMax();
        if (usable(min, max)) return new double[]{min, max};
        min = Double.POSITIVE_INFINITY;
        max = Double.NEGATIVE_INFINITY;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double v = xAxis ? series.getX(i) : series.getY(i);
                if (Double.isInfinite(v) || Double.isNaN(v)) continue;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (min > max) return new double[]{0, 1};
        if (min == max) return new double[]{min - 1, max + 1};
        return new double[]{min, max};
    }

    private static boolean usable(double min, double max) {
        return !Double.isInfinite(min) && !Double.isNaN(min) && !Double.isInfinite(max)
                && !Double.isNaN(max) && max > min && !Double.isInfinite(max - min);
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        if (width <= 0 || height <= 0) return;
        float textSize = mRenderer.getLabelsTextSize();
        int left = x + (int) (textSize * 3), bottom = y + height - (int) (textSize * 1.5f);
        int right = x + width - (int) textSize, top = y + (int) textSize;
        if (right <= left || bottom <= top) return;
        double[] xr = range(true), yr = range(false);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(mRenderer.getLabelsColor());
        int xl = Math.max(1, mRenderer.getXLabels()), yl = Math.max(1, mRenderer.getYLabels());
        // No more y labels than fit one above the other.
        yl = Math.max(1, Math.min(yl, (int) ((bottom - top) / (textSize * 1.5f))));
        // No more x labels than fit side by side, each as wide as the widest the range can give
        // (one decimal) plus a gap of one text size.
        float xw = paint.measureText(String.format(Locale.US, "%.1f",
                Math.max(Math.abs(xr[0]), Math.abs(xr[1]))));
        xl = Math.max(1, Math.min(xl, (int) ((right - left) / (xw + textSize))));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= xl; i++) {
            double v = xr[0] + (xr[1] - xr[0]) * i / xl;
            canvas.drawText(label(v), toX(v, xr, left, right), bottom + textSize, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= yl; i++) {
            double v = yr[0] + (yr[1] - yr[0]) * i / yl;
            canvas.drawText(label(v), left - 4, toY(v, yr, top, bottom) + textSize / 3, paint);
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            int n = series.getItemCount();
            float[] points = new float[n * 2];
            for (int i = 0; i < n; i++) {
                points[2 * i] = toX(series.getX(i), xr, left, right);
                points[2 * i + 1] = toY(series.getY(i), yr, top, bottom);
            }
            paint.setColor(s < mRenderer.getSeriesRendererCount()
                    ? mRenderer.getSeriesRendererAt(s).getColor() : new XYSeriesRenderer().getColor());
            drawSeries(canvas, paint, points, toY(Math.max(yr[0], Math.min(yr[1], 0)), yr, top, bottom));
        }
        canvas.restore();
    }

    /** Draws one series from its screen points (x0, y0, x1, y1, ...); baseY is the y of value 0. */
    protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, float baseY);

    private static float toX(double v, double[] r, int left, int right) {
        return (float) (left + (v - r[0]) / (r[1] - r[0]) * (right - left));
    }

    private static float toY(double v, double[] r, int top, int bottom) {
        return (float) (bottom - (v - r[0]) / (r[1] - r[0]) * (bottom - top));
    }

    private static String label(double v) {
        return Math.abs(v) >= 100 || v == Math.rint(v)
                ? String.valueOf(Math.round(v)) : String.format(Locale.US, "%.1f", v);
    }
}
