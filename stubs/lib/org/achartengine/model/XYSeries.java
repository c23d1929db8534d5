// Stand-in for org.achartengine.model.XYSeries of the achartengine charting library, which no
// registry serves: a titled list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;

public class XYSeries {
    private final String mTitle;
    private final ArrayList<double[]> mPoints = new ArrayList<>();

    public XYSeries(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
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
