/*
 * Abstract MPAndroidChart host view that adds a placeholder image and a chart to a view animator
 * and configures both axes from the state given to setData. Callers must call setData before
 * refresh. refresh builds the subclass data set from the entries, then sets up the Y axis from the
 * subclass maximum scaled by 1.2 and the X axis with one slot per granularity step across the
 * interval. On first display it switches from the placeholder to the chart, and it then animates.
 * Subclasses supply the chart type, data set, data wrapper, placeholder drawable, Y maximum and Y
 * label formatter; formatter and colorScheme are injected from outside.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import chartlabels.DateLabelFormatter;
import chartlabels.OutlinedTextRenderer;
import chartresources.StringIds;
import app.dalravan.DalravanManager;
import dateformat.DateFormatter;
import uiresources.ColorRes;
import sharedresources.FontIds;
import usagetypes.UsagePeriod;

import org.joda.time.Interval;

public abstract class BaseChart<C extends BarLineChartBase<D>, E extends Entry, S extends DataSet<E>, D extends BarLineScatterCandleBubbleData<S>>
        extends ChartViewBase {

    private static final int FONT_RES_ID = FontIds.axisFont;
    /**
     * Package-private so that BaseChartInjections can set it; getXLabelFormatter reads it.
     */
    DateFormatter formatter;

    protected C chart;

    /**
     * This field, together with interval, dataMax and entries, is null or zero until setData is
     * called, and refresh reads all of them.
     */
    protected UsagePeriod.Granularity scale;
    protected Interval interval;
    protected int primaryColor;
    protected double dataMax;
    protected List<E> entries;

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        addChartViews(context);
        // This runs after InjectableViewAnimator's constructor has called ensureInjected, so
        // colorScheme must already be set at this point.
        primaryColor = colorScheme.getColor(DalravanManager.ColorRole.PRIMARY, null);
    }

    private void configureXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(getXMinimum());
        xAxis.setAxisMaximum(getXMaximum());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawLabels(true);
        // The label count equals the slot count and is forced, so there is one label per slot.
        xAxis.setLabelCount(getFullXRange(), true);
        xAxis.setTypeface(getResources().getFont(FONT_RES_ID));

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setValueFormatter(getXLabelFormatter());
    }

    abstract C createChart(Context context);

    // A placeholder image below the chart view
    protected void addChartViews(Context context) {
        // The placeholder is added first and becomes child 0, which the animator shows initially;
        // the chart becomes child 1.
        LayoutParams matchParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView placeholder = new ImageView(context);
        placeholder.setScaleType(ImageView.ScaleType.FIT_XY);
        placeholder.setLayoutParams(matchParent);
        placeholder.setContentDescription(getResources().getString(StringIds.chartPlaceholderDescription));
        placeholder.setImageDrawable(getPlaceholderDrawable());
        addView(placeholder);

        // This is called from the constructor, before subclass field initializers run, so
        // createChart must not rely on subclass fields.
        chart = createChart(context);
        chart.setLayoutParams(matchParent);
        addView(chart);
    }

    abstract List<E> getEntries();

    /**
     * Counts the granularity steps that cover the interval, rounding up. For example, a 168-hour
     * interval at a 24-hour span gives 7, and a 25-hour interval gives ceil(1.04) = 2.
     */
    protected int getFullXRange() {
        double offset = scale.getHoursSpan();
        long totalMs = interval.getEndMillis() - interval.getStartMillis();
        double totalHours = totalMs / (double) (60 * 60 * 1000);

        return (int) Math.ceil(totalHours / offset);
    }

    abstract Drawable getPlaceholderDrawable();

    protected IAxisValueFormatter getXLabelFormatter() {
        return new DateLabelFormatter(interval, scale, formatter);
    }

    protected float getXMaximum() {
        // This is the index of the last slot; for example, 7 slots span X from 0 to 6.
        return getFullXRange() - 1;
    }

    protected float getXMinimum() {
        return 0;
    }

    abstract double getYMaximum();

    public void refresh() {
        S dataSet = createDataSet();
        dataSet.setValues(entries);
        chart.setData(createChartData(dataSet));

        setupChart(entries);

        // The animator hides every child except the displayed one, so while the placeholder is
        // showing the chart is not visible and a single showNext reveals it; later refreshes do
        // not switch back.
        if (chart.getVisibility() != View.VISIBLE) {
            showNext();
        }
        chart.animateX(500, Easing.EaseInOutQuad);
    }

    abstract D createChartData(S dataSet);

    abstract S createDataSet();

    abstract IAxisValueFormatter createYFormatter(YAxis yAxis);

    /**
     * Only stores references; nothing is redrawn until refresh is called.
     */
    public void setData(List<E> entries, Interval interval, UsagePeriod.Granularity scale, double max) {
        this.entries = entries;
        this.interval = interval;
        this.scale = scale;
        this.dataMax = max;
    }

    protected void setupChart(List<E> entries) {
        // This uses the first entry's Y value rather than the smallest one; an empty list uses 0.
        double minimum = entries.isEmpty() ? 0 : entries.get(0).getY();
        // This leaves 20% headroom, so a Y maximum of 100 gives an axis top of 120.
        float maximum = (float) (1.2f * getYMaximum());

        YAxis yAxis = chart.getAxisLeft();
        yAxis.calculate((float) minimum, maximum);
        yAxis.setAxisMaximum(maximum);

        // This runs after setAxisMaximum, so a createYFormatter that reads yAxis.getAxisMaximum
        // sees the scaled top.
        setupYAxis(yAxis);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        configureXAxis();

        chart.setDescription(null);
        chart.setDrawBorders(false);
        chart.setTouchEnabled(false);
        chart.setNoDataText("");

        chart.getLegend().setEnabled(false);
    }


    protected void setupYAxis(YAxis yAxis) {
        Resources res = getResources();
        int textColor = ContextCompat.getColor(getContext(), ColorRes.axisColor);

        // This overrides the minimum passed to calculate, so the axis always starts at 0.
        yAxis.setAxisMinimum(0f);
        yAxis.setXOffset(-8f);
        yAxis.setYOffset(0f);
        yAxis.setSpaceBottom(0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        yAxis.setDrawLabels(true);
        yAxis.setTypeface(res.getFont(FONT_RES_ID));
        yAxis.setTextColor(textColor);
        yAxis.setLabelRenderer(new OutlinedTextRenderer());
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawTopYLabelEntry(true);
        yAxis.setDrawZeroLine(false);
        yAxis.setZeroLineColor(textColor);
        yAxis.setZeroLineWidth(1f);

        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0f);
        yAxis.setGridColor(ContextCompat.getColor(getContext(), ColorRes.zeroLineColor));
        // UsageChart turns this to true after calling this method.
        yAxis.setDrawGridLinesBehindData(false);
        yAxis.setDrawLimitLinesBehindData(false);
        yAxis.setGranularityEnabled(false);
        yAxis.setValueFormatter(createYFormatter(yAxis));
    }
}
