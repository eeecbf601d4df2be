/*
 * Stand-in for MPAndroidChart (not served): a chart view that draws its data, the left axis'
 * zero line, grid line and limit lines, the axes' labels and the marker of the highlighted entry
 * as plain shapes. Touch, description, borders, legend and animation are accepted and not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The right axis and all grid lines are never drawn here, though the library draws both by
 * default.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<?>> extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float labelTextSize;
    private T data;
    private MarkerView marker;
    private Highlight highlight;

    protected BarLineChartBase(Context context) {
        super(context);
        labelTextSize = 9 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Only the x axis takes its range from the data in this stub; the library fits the y axes too.
     * So unless the left axis gets setAxisMinimum and setAxisMaximum, its range stays zero and
     * toPixelY puts every value on the bottom line.
     */
    public void setData(T data) {
        this.data = data;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        if (min <= max) {
            xAxis.calculate(min, max);
        }
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Ignored: with no data onDraw draws nothing, where the library shows this text.
     */
    public void setNoDataText(String text) {
    }

    /**
     * Draws at once with no animation, where the library animates over durationMillis.
     */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlight = new Highlight(x, dataSetIndex);
        invalidate();
    }

    /** The data's pixels, with the x axis' labels below and the y axis' at its left. */
    protected float toPixelX(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return range <= 0 ? getWidth() / 2f : (x - xAxis.getAxisMinimum()) / range * getWidth();
    }

    protected float toPixelY(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float bottom = getHeight() - 2 * labelTextSize;
        return range <= 0 ? bottom : bottom - (y - axisLeft.getAxisMinimum()) / range * (bottom - labelTextSize);
    }

    protected abstract void drawData(Canvas canvas, T data);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.isDrawZeroLineEnabled()) {
            paint.setColor(axisLeft.getZeroLineColor());
            paint.setStrokeWidth(axisLeft.getZeroLineWidth());
            canvas.drawLine(0, toPixelY(0), getWidth(), toPixelY(0), paint);
        }
        drawData(canvas, data);
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = toPixelY(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(Math.max(1f, line.getLineWidth()));
            canvas.drawLine(0, y, getWidth(), y, paint);
            if (line.getLabel() != null) {
                drawText(canvas, line.getLabelRenderer(), line.getLabel(), line.getTextColor(), Paint.Align.RIGHT, getWidth(), y - 4);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            drawAxisLabels(canvas, axisLeft, true);
        }
        // X labels are always drawn below the data whatever setPosition asks, while the library's
        // default position is the top.
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            drawAxisLabels(canvas, xAxis, false);
        }
        drawMarker(canvas);
    }

    private void drawAxisLabels(Canvas canvas, com.github.mikephil.charting.components.AxisBase axis, boolean vertical) {
        int count = Math.max(2, axis.getLabelCount());
        float step = (axis.getAxisMaximum() - axis.getAxisMinimum()) / (count - 1);
        for (int i = 0; i < count; i++) {
            float value = axis.getAxisMinimum() + i * step;
            String label = axis.getFormattedLabel(value, i);
            if (vertical) {
                drawText(canvas, axis.getLabelRenderer(), label, axis.getTextColor(), Paint.Align.LEFT, 4, toPixelY(value) - 4);
            } else {
                Paint.Align align = i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER;
                drawText(canvas, axis.getLabelRenderer(), label, axis.getTextColor(), align, toPixelX(value), getHeight() - labelTextSize / 2);
            }
        }
    }

    /**
     * The component's typeface is never applied and every label has one fixed size, unlike the
     * library.
     */
    private void drawText(Canvas canvas, com.github.mikephil.charting.components.LabelRenderer renderer, String text, int color, Paint.Align align, float x, float y) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(align);
        renderer.drawLabel(canvas, text, x, y, textPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null || data.getDataSets().size() <= highlight.getDataSetIndex()) {
            return;
        }
        for (Entry e : data.getDataSets().get(highlight.getDataSetIndex()).getValues()) {
            if (e.getX() == highlight.getX()) {
                marker.refreshContent(e, highlight);
                marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                MPPointF offset = marker.getOffset();
                float left = Math.max(0, Math.min(getWidth() - marker.getWidth(), toPixelX(e.getX()) + offset.x));
                float top = Math.max(0, toPixelY(e.getY()) + offset.y);
                int save = canvas.save();
                canvas.translate(left, top);
                marker.draw(canvas);
                canvas.restoreToCount(save);
                return;
            }
        }
    }
}
