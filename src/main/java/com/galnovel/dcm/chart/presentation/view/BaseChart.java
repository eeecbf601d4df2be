package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import chartlabels.DateLabelFormatter;
import chartlabels.OutlinedTextRenderer;
import chartresources.StringIds;
import app.dalravan.DalravanManager;
import dateformat.DateFormatter;
import sharedresources.ColorRes;
import sharedresources.FontIds;
import usagetypes.UsagePeriod;

import org.joda.time.Interval;

/**
 * ViewAnimator holding a placeholder image and then the chart. refresh switches to the chart once
 * data has been set.
 */
public abstract class BaseChart<C extends com.github.mikephil.charting.charts.b_2, E extends Entry, S extends p4.h_2<E>, D extends p4.g_2>
        extends ChartViewBase {

    private static final int FONT_RES_ID = FontIds.axisFont;
    DateFormatter formatter;

    protected C chart;

    protected UsagePeriod.Granularity scale;
    protected Interval interval;
    protected int primaryColor;
    protected double dataMax;
    protected List<E> entries;

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * colorScheme is already injected from the superclass constructor, so primaryColor can be read
     * here.
     */
    private void initView(Context context) {
        addChartViews(context);
        primaryColor = colorScheme.getColor(DalravanManager.ColorRole.PRIMARY);
    }

    private void configureXAxis() {
        o4.j_2 xAxis = chart.getXAxis();
        xAxis.K(getXMinimum());
        xAxis.J(getXMaximum());
        xAxis.c0(o4.j_2.a_2.BOTTOM);

        xAxis.O(true);
        xAxis.U(getFullXRange(), true);
        xAxis.i(getResources().getFont(FONT_RES_ID));

        xAxis.L(true);
        xAxis.M(false);
        xAxis.b0(true);

        xAxis.X(getXLabelFormatter());
    }

    abstract C createChart(Context context);

    // A placeholder image below the chart view
    protected void addChartViews(Context context) {
        // Order matters: the placeholder is child 0 and shows first, and showNext moves to the
        // chart. createChart runs during construction, before subclass fields are set.
        LayoutParams matchParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView placeholder = new ImageView(context);
        placeholder.setScaleType(ImageView.ScaleType.FIT_XY);
        placeholder.setLayoutParams(matchParent);
        placeholder.setContentDescription(getResources().getString(StringIds.chartPlaceholderDescription));
        placeholder.setImageDrawable(getPlaceholderDrawable());
        addView(placeholder);

        chart = createChart(context);
        chart.setLayoutParams(matchParent);
        addView(chart);
    }

    abstract List<E> getEntries();

    /**
     * Number of x slots: interval hours divided by the granularity's span, rounded up. E.g. 720 h
     * at 24 h gives 30, and 25 h at 24 h gives 2. Requires setData first.
     */
    protected int getFullXRange() {
        double offset = scale.getHoursSpan();
        long totalMs = interval.getEndMillis() - interval.getStartMillis();
        double totalHours = totalMs / (double) (60 * 60 * 1000);

        return (int) Math.ceil(totalHours / offset);
    }

    abstract Drawable getPlaceholderDrawable();

    protected q4.d_2 getXLabelFormatter() {
        return new DateLabelFormatter(interval, scale, formatter);
    }

    protected float getXMaximum() {
        // Slots are indexed from 0, so the last one is range - 1.
        return getFullXRange() - 1;
    }

    protected float getXMinimum() {
        return 0;
    }

    abstract double getYMaximum();

    /**
     * Requires setData first. showNext runs only while the chart is hidden, so repeated refreshes
     * do not switch back to the placeholder.
     */
    public void refresh() {
        S dataSet = createDataSet();
        dataSet.x0(entries);
        chart.setData(createChartData(dataSet));

        setupChart(entries);

        if (chart.getVisibility() != View.VISIBLE) {
            showNext();
        }
        chart.f(500, m4.b_2.f);
    }

    abstract D createChartData(S dataSet);

    abstract S createDataSet();

    abstract q4.d_2 createYFormatter(o4.k_2 yAxis);

    /**
     * Only stores the values. Nothing is drawn until refresh.
     */
    public void setData(List<E> entries, Interval interval, UsagePeriod.Granularity scale, double max) {
        this.entries = entries;
        this.interval = interval;
        this.scale = scale;
        this.dataMax = max;
    }

    protected void setupChart(List<E> entries) {
        // The y axis starts at the first entry's value, or at 0 when there are no entries. The top
        // is 1.2 × getYMaximum for headroom, e.g. 500 gives 600.
        double minimum = entries.isEmpty() ? 0 : entries.get(0).c();
        float maximum = (float) (1.2f * getYMaximum());

        o4.k_2 yAxis = chart.getAxisLeft();
        yAxis.m((float) minimum, maximum);
        yAxis.J(maximum);

        setupYAxis(yAxis);

        o4.k_2 rightAxis = chart.getAxisRight();
        rightAxis.g(false);

        configureXAxis();

        chart.setDescription(null);
        chart.setDrawBorders(false);
        chart.setTouchEnabled(false);
        chart.setNoDataText("");

        chart.getLegend().g(false);
    }


    /**
     * Shared y axis styling. Subclasses call super first and then adjust.
     */
    protected void setupYAxis(o4.k_2 yAxis) {
        Resources res = getResources();
        int textColor = ContextCompat.getColor(getContext(), ColorRes.axisColor);

        yAxis.K(0f);
        yAxis.k(-8f);
        yAxis.j(0f);
        yAxis.s0(0f);
        yAxis.r0(o4.k_2.b_2.INSIDE_CHART);

        yAxis.O(true);
        yAxis.i(res.getFont(FONT_RES_ID));
        yAxis.h(textColor);
        yAxis.p0(new OutlinedTextRenderer());
        yAxis.L(false);
        yAxis.q0(true);
        yAxis.o0(false);
        yAxis.t0(textColor);
        yAxis.u0(1f);

        yAxis.M(true);
        yAxis.S(0f);
        yAxis.R(ContextCompat.getColor(getContext(), ColorRes.zeroLineColor));
        yAxis.N(false);
        yAxis.P(false);
        yAxis.Q(false);
        yAxis.X(createYFormatter(yAxis));
    }
}
