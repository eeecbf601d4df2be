package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import chartlabels.OffsetDateLabelFormatter;
import chartlabels.OutlinedTextRenderer;
import chartlabels.PercentLabelFormatter;
import chartlabels.PriceLabelFormatter;
import app.di3.DrawableIds;
import app.dalravan.DalravanManager;
import logging.Logger;
import sharedresources.FontIds;

/**
 * Line chart with an optional limit line. The y axis shows megabytes, or percent of the limit when
 * one is set.
 */
public class DataPolicyChart extends DataPolicyChartBase<com.github.mikephil.charting.charts.e_2, Entry, p4.j_2, p4.i_2> {

    private static final int FONT_RES_ID2 = FontIds.limitLineFont;

    private Double limitValue;
    private String limitLabel;
    private DalravanManager.ColorRole limitUnit;
    private UnitType unitType = UnitType.MB;

    public DataPolicyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private o4.h_2 createLimitLine(double value, String label, DalravanManager.ColorRole colorRole) {
        int color = colorScheme.getColor(colorRole);

        o4.h_2 limitLine = new o4.h_2((float) value, label);
        limitLine.v(color);
        limitLine.w(0.5f);
        limitLine.u(o4.h_2.a_2.RIGHT_TOP);
        limitLine.i(getResources().getFont(FONT_RES_ID2));
        limitLine.h(color);
        limitLine.j(-3.0f);
        limitLine.t(new OutlinedTextRenderer());

        return limitLine;
    }

    private static float larger(double a, double b) {
        return (float) Math.max(a, b);
    }

    /**
     * Does nothing for an empty list. The PERCENT marker unboxes limitValue; setupChart has
     * already turned PERCENT without a limit into MB, so it is non-null here.
     */
    private void setDotMarker(List<Entry> entries) {
        if (!entries.isEmpty()) {
            switch (unitType) {
                case MB:
                    chart.setMarker(new MegabyteMarkerView(getContext()));
                    break;
                case PERCENT:
                    chart.setMarker(new PercentMarkerView(getContext(), limitValue));
                    break;
            }
            Entry lastEntry = entries.get(entries.size() - 1);
            chart.o(lastEntry.f(), 0);
        }
    }

    /**
     * Runs on every setup. Without a limit value, no new line is added.
     */
    private void addLimitLine() {
        o4.a_2 left = chart.getAxisLeft();
        left.I();
        if (limitValue != null) {
            left.l(createLimitLine(limitValue, limitLabel, limitUnit));
        }
    }

    @Override
    List<Entry> getEntries() {
        return entries;
    }

    @Override
    protected int getFullXRange() {
        // One slot more than the base range. E.g. a 24 h interval at a 1 h span gives 25 slots, so
        // the x maximum becomes 24.
        return super.getFullXRange() + 1;
    }

    @Override
    Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(getContext(), DrawableIds.dataPolicyChartPlaceholder);
    }

    @Override
    protected q4.d_2 getXLabelFormatter() {
        return new OffsetDateLabelFormatter(interval, scale, formatter);
    }

    @Override
    double getYMaximum() {
        // The range always covers the limit line, even when all data lies below it. E.g. dataMax
        // 300 and limit 500 give 500, and the axis top is 600.
        return limitValue == null ? dataMax : larger(dataMax, limitValue);
    }

    @Override
    q4.d_2 createYFormatter(o4.k_2 yAxis) {
        switch (unitType) {
            case PERCENT:
                // Percent labels are relative to limitValue.
                return new PercentLabelFormatter(limitValue);
            default:
                return new PriceLabelFormatter(yAxis.q());
        }
    }

    @Override
    com.github.mikephil.charting.charts.e_2 createChart(Context context) {
        return new com.github.mikephil.charting.charts.e_2(context);
    }

    @Override
    p4.i_2 createChartData(p4.j_2 dataSet) {
        return new p4.i_2(dataSet);
    }

    @Override
    p4.j_2 createDataSet() {
        p4.j_2 dataSet = new p4.j_2(null, null);

        dataSet.q0(o4.k_2.a_2.LEFT);
        dataSet.G0(p4.j_2.a_2.HORIZONTAL_BEZIER);
        dataSet.r0(primaryColor);
        dataSet.E0(0f);
        dataSet.C0(true);
        dataSet.F0(false);
        dataSet.s0(false);
        dataSet.D0(primaryColor);
        dataSet.z0(false);
        return dataSet;
    }

    /**
     * Label and role are kept. On the next setupChart no line is drawn, and PERCENT falls back to
     * MB.
     */
    public void clearLimit() {
        limitValue = null;
    }

    @Override
    protected void setupChart(List<Entry> entries) {
        // Percent needs the limit as its 100%. The fallback overwrites unitType, so it persists
        // for later setups until setUnitType is called again.
        if (unitType == UnitType.PERCENT && limitValue == null) {
            unitType = UnitType.MB;
            Logger.info("To use percentage, the limit line must be set. Using default MB formatting.");
        }
        // Runs after unitType is final, because super builds the y formatter from it. The limit
        // line and marker are added afterwards.
        super.setupChart(entries);
        addLimitLine();
        setDotMarker(entries);
    }

    /**
     * Takes effect on the next setupChart, i.e. the next refresh.
     */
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
