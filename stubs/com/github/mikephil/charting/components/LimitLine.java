/*
 * Stand-in for MPAndroidChart (not served): a horizontal line at a value, with its label above
 * its right end.
 */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP }

    private final float limit;
    private final String label;
    private int lineColor = 0xFFE53935;
    private float lineWidth = 1f;
    private LabelRenderer labelRenderer = new LabelRenderer();

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Ignored: the label is always drawn right-aligned above the line's right end, whatever
     * position is set.
     */
    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setLabelRenderer(LabelRenderer renderer) {
        this.labelRenderer = renderer;
    }

    public LabelRenderer getLabelRenderer() {
        return labelRenderer;
    }
}
