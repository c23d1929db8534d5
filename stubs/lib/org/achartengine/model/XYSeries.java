// Stand-in for org.achartengine.model.XYSeries of the achartengine charting library, which no
// registry serves: a list of (x, y) points; the title is not drawn.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
    private final ArrayList<double[]> mPoints = new ArrayList<>();

    public XYSeries(String title) {
    }

    public synchronized void add(double x, double y) {
        mPoints.add(new double[]{x, y});
    }

    public synchronized void clear() {
        mPoints.clear();
    }

    public synchronized int getItemCount() {
        return mPoints.size();
    }

    public synchronized double getX(int index) {
        return mPoints.get(index)[0];
    }

    public synchronized double getY(int index) {
        return mPoints.get(index)[1];
    }
}
