/*
 * Stand-in for MPAndroidChart (not served): an axis' range, labels and limit lines (its axis and
 * grid lines are accepted and not drawn). The range is the one set, else the data's; the label
 * count and the formatter place the labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected Float customMinimum;
    protected Float customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;
    protected int labelCount = 6;
    protected boolean drawLabels = true;
    protected IAxisValueFormatter valueFormatter;
    protected LabelRenderer labelRenderer = new LabelRenderer();
    protected final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) {
        customMinimum = min;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** The range from the data, where none is set. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = customMinimum != null ? customMinimum : dataMin;
        axisMaximum = customMaximum != null ? customMaximum : dataMax;
    }

    /**
     * force is ignored, so labels are always spaced evenly from minimum to maximum, and count is
     * not held to 2..25 as the library holds it.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * With no formatter the label is the plain float text, such as 10.0, not the library's default
     * formatting.
     */
    public String getFormattedLabel(float value, int index) {
        return valueFormatter == null ? String.valueOf(value)
                : valueFormatter.getFormattedValue(value, this, labelCount, index);
    }

    public void setLabelRenderer(LabelRenderer renderer) {
        this.labelRenderer = renderer;
    }

    public LabelRenderer getLabelRenderer() {
        return labelRenderer;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
