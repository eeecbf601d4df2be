/*
 * Line chart of usage against an optional limit, drawn as a filled bezier area with a limit line
 * and a marker on the last point. Callers call setData, optionally call setLimit or clearLimit and
 * setUnitType, and then call refresh. setupChart runs the base axis setup and then rebuilds the
 * limit line and the marker. The limit raises the Y scale to the larger of the data maximum and
 * the limit, and it is the divisor for percentage labels and markers. Choosing PERCENT without a
 * limit switches this view to MB, and it stays MB.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import chartlabels.OffsetDateLabelFormatter;
import chartlabels.OutlinedTextRenderer;
import chartlabels.PercentLabelFormatter;
import chartlabels.PriceLabelFormatter;
import app.di3.DrawableIds;
import app.dalravan.DalravanManager;
import app.logging.Logger;
import sharedresources.FontIds;

public class DataPolicyChart extends DataPolicyChartBase<LineChart, Entry, LineDataSet, LineData> {

    private static final int FONT_RES_ID2 = FontIds.limitLineFont;

    /**
     * Null means no limit line; setLimit sets it, and clearLimit resets only this field and leaves
     * the label and role as they were.
     */
    private Double limitValue;
    private String limitLabel;
    /**
     * Colour role for the limit line and its label.
     */
    private DalravanManager.ColorRole limitUnit;
    /**
     * PERCENT is only honoured while limitValue is non-null; see setupChart.
     */
    private UnitType unitType = UnitType.MB;

    public DataPolicyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LimitLine createLimitLine(double value, String label, DalravanManager.ColorRole colorRole) {
        int color = colorScheme.getColor(colorRole, null);

        LimitLine limitLine = new LimitLine((float) value, label);
        limitLine.setLineColor(color);
        limitLine.setLineWidth(0.5f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTypeface(getResources().getFont(FONT_RES_ID2));
        limitLine.setTextColor(color);
        limitLine.setYOffset(-3.0f);
        limitLine.setLabelRenderer(new OutlinedTextRenderer());

        return limitLine;
    }

    private static float larger(double a, double b) {
        return (float) Math.max(a, b);
    }

    private void setDotMarker(List<Entry> entries) {
        // For an empty list, no marker is set and nothing is highlighted, so any marker from an
        // earlier refresh is left in place.
        if (!entries.isEmpty()) {
            switch (unitType) {
                case MB:
                    chart.setMarker(new MegabyteMarkerView(getContext()));
                    break;
                case PERCENT:
                    // limitValue is auto-unboxed here; the fallback in setupChart guarantees it is
                    // non-null whenever unitType is PERCENT.
                    chart.setMarker(new PercentMarkerView(getContext(), limitValue));
                    break;
            }
            Entry lastEntry = entries.get(entries.size() - 1);
            // Highlights the last entry in data set 0 so that the marker appears on the latest
            // point.
            chart.highlightValue(lastEntry.getX(), 0);
        }
    }

    private void addLimitLine() {
        YAxis left = chart.getAxisLeft();
        // Cleared on every setup so that repeated refreshes do not stack limit lines.
        left.removeAllLimitLines();
        if (limitValue != null) {
            left.addLimitLine(createLimitLine(limitValue, limitLabel, limitUnit));
        }
    }

    @Override
    List<Entry> getEntries() {
        return entries;
    }

    @Override
    protected int getFullXRange() {
        // One extra slot means a 7-day interval at 24-hour granularity gives 8 labels and an X
        // range of 0 to 7, so both ends of the interval get a slot.
        return super.getFullXRange() + 1;
    }

    @Override
    Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableIds.dataPolicyChartPlaceholder);
    }

    @Override
    protected IAxisValueFormatter getXLabelFormatter() {
        return new OffsetDateLabelFormatter(interval, scale, formatter);
    }

    @Override
    double getYMaximum() {
        // For example, a dataMax of 800 and a limit of 1000 give 1000, which the base scales to an
        // axis top of 1200.
        return limitValue == null ? dataMax : larger(dataMax, limitValue);
    }

    @Override
    IAxisValueFormatter createYFormatter(YAxis yAxis) {
        switch (unitType) {
            case PERCENT:
                // limitValue is unboxed here; this is called from setupYAxis inside
                // super.setupChart, which runs only after the PERCENT fallback.
                return new PercentLabelFormatter(limitValue);
            default:
                // The axis maximum passed here has already been scaled by 1.2 in the base
                // setupChart.
                return new PriceLabelFormatter(yAxis.getAxisMaximum());
        }
    }

    @Override
    LineChart createChart(Context context) {
        return new LineChart(context);
    }

    @Override
    LineData createChartData(LineDataSet dataSet) {
        return new LineData(dataSet);
    }

    @Override
    LineDataSet createDataSet() {
        // Values start as null; refresh sets the entries right after this returns.
        LineDataSet dataSet = new LineDataSet(null, null);

        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setColor(primaryColor);
        // A zero line width leaves only the filled area visible.
        dataSet.setLineWidth(0f);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setFillColor(primaryColor);
        // The highlight is used only to place the marker, so no crosshair lines are drawn.
        dataSet.setDrawHighlightIndicators(false);
        return dataSet;
    }

    public void clearLimit() {
        limitValue = null;
    }

    @Override
    protected void setupChart(List<Entry> entries) {
        // This must run before super.setupChart, because createYFormatter, reached from there,
        // unboxes limitValue for PERCENT.
        if (unitType == UnitType.PERCENT && limitValue == null) {
            unitType = UnitType.MB;
            Logger.info("To use percentage, the limit line must be set. Using default MB formatting.");
        }
        super.setupChart(entries);
        addLimitLine();
        setDotMarker(entries);
    }

    public void setLimit(String label, double value, DalravanManager.ColorRole role) {
        this.limitLabel = label;
        this.limitValue = value;
        this.limitUnit = role;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public enum UnitType {MB, PERCENT}
}
