package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Collections;
import java.util.List;

import chartlabels.PriceLabelFormatter;
import app.di3.DrawableIds;

/**
 * Bar chart of usage. Bars are 0.5 slots wide, and the x range is padded to fit them.
 */
public class UsageChart extends UsageChartBase<com.github.mikephil.charting.charts.a_2, BarEntry, p4.b_2, p4.a_2> {

    public UsageChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    Drawable getPlaceholderDrawable() {
        return getResources().getDrawable(DrawableIds.usageChartPlaceholder);
    }

    @Override
    protected float getXMaximum() {
        // A bar centered on the last slot spans ±0.25, so this padding keeps it fully visible.
        // getXMinimum does the same for the first bar.
        return (float) (super.getXMaximum() + 0.25);
    }

    @Override
    protected float getXMinimum() {
        return (float) (super.getXMinimum() - 0.25);
    }

    /**
     * setupChart multiplies this by 1.2, so the empty-data axis tops out near 10.
     */
    @Override
    double getYMaximum() {
        // fixed maximum when there is no positive data
        return Double.compare(dataMax, 0.0) > 0 ? dataMax : 8.333333312637276;
    }

    @Override
    q4.d_2 createYFormatter(o4.k_2 yAxis) {
        return new PriceLabelFormatter(yAxis.q());
    }

    @Override
    com.github.mikephil.charting.charts.a_2 createChart(Context context) {
        return new com.github.mikephil.charting.charts.a_2(context);
    }

    @Override
    p4.a_2 createChartData(p4.b_2 dataSet) {
        p4.a_2 barData = new p4.a_2(dataSet);
        // Bar width is half an x slot, matching the 0.25 padding on each side.
        barData.t(0.5f);
        return barData;
    }

    @Override
    p4.b_2 createDataSet() {
        p4.b_2 dataSet = new p4.b_2(Collections.emptyList(), null);
        dataSet.r0(primaryColor);
        dataSet.s0(false);
        return dataSet;
    }

    @Override
    protected void setupYAxis(o4.k_2 yAxis) {
        super.setupYAxis(yAxis);
        yAxis.N(true);
    }
}
