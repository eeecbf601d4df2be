/*
 * Stand-in for MPAndroidChart (not served): bar data with the bars' width in x units.
 */
package com.github.mikephil.charting.data;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
