// Stand-in for org.achartengine.model.XYMultipleSeriesDataset of the achartengine charting
// library, which no registry serves: the series a chart draws.
package org.achartengine.model;

import java.util.ArrayList;

public class XYMultipleSeriesDataset {
    private final ArrayList<XYSeries> mSeries = new ArrayList<>();

    public synchronized void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }

    public synchronized int getSeriesCount() {
        return mSeries.size();
    }

    public synchronized void clear() {
        mSeries.clear();
    }
}
