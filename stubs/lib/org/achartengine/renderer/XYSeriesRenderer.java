// Stand-in for org.achartengine.renderer.XYSeriesRenderer of the achartengine charting library,
// which no registry serves: the colour one series is drawn in.
package org.achartengine.renderer;

import android.graphics.Color;

public class XYSeriesRenderer {
    private int mColor = Color.BLUE;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
