/*
 * Stand-in for MPAndroidChart (not served): a y axis, its labels drawn inside the chart at its
 * left, with the zero line at its minimum.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private boolean drawZeroLine;
    private int zeroLineColor = 0xFF9E9E9E;
    private float zeroLineWidth = 1f;

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceBottom(float percent) {
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setZeroLineColor(int color) {
        this.zeroLineColor = color;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineWidth(float width) {
        this.zeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }
}
