/*
 * Bar chart of usage values with half-width bars, padded X bounds so the edge bars fit, a fixed Y
 * fallback for non-positive data, and gridlines drawn behind the bars.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Collections;
import java.util.List;

import chartlabels.PriceLabelFormatter;
import app.di3.DrawableIds;

public class UsageChart extends UsageChartBase<BarChart, BarEntry, BarDataSet, BarData> {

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
        // A 0.5-wide bar centred on the last slot reaches 0.25 past it, so the axis is extended by
        // that amount.
        return (float) (super.getXMaximum() + 0.25);
    }

    @Override
    protected float getXMinimum() {
        // This mirrors getXMaximum, so the bar at slot 0, which spans -0.25 to 0.25, is not
        // clipped.
        return (float) (super.getXMinimum() - 0.25);
    }

    @Override
    double getYMaximum() {
        // fixed maximum when there is no positive data
        return Double.compare(dataMax, 0.0) > 0 ? dataMax : 8.333333312637276;
    }

    @Override
    IAxisValueFormatter createYFormatter(YAxis yAxis) {
        return new PriceLabelFormatter(yAxis.getAxisMaximum());
    }

    @Override
    BarChart createChart(Context context) {
        return new BarChart(context);
    }

    @Override
    BarData createChartData(BarDataSet dataSet) {
        BarData barData = new BarData(dataSet);
        // Each bar is half of one X slot wide.
        barData.setBarWidth(0.5f);
        return barData;
    }

    @Override
    BarDataSet createDataSet() {
        // Starts empty; refresh sets the entries right after this returns.
        BarDataSet dataSet = new BarDataSet(Collections.emptyList(), null);
        dataSet.setColor(primaryColor);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    @Override
    protected void setupYAxis(YAxis yAxis) {
        super.setupYAxis(yAxis);
        // This runs after super so that it replaces the base setting of false.
        yAxis.setDrawGridLinesBehindData(true);
    }
}
