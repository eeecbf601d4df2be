/*
 * A bar chart built on BaseBarChart that formats its Y axis in MB. It widens the X range by 0.25
 * on each side, uses a fixed fallback Y maximum when the data maximum is not positive, starts from
 * an empty data set in the base colour, and wraps data sets with t(0.5f).
 */
package com.galnovel.view.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.core.DrawableResources;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Collections;
import java.util.List;

public class UsageChart extends BaseBarChart {

	public UsageChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	List<BarEntry> getEntries() {
		return entries;
	}

	@Override
	Drawable getPlaceholderDrawable() {
		return getResources().getDrawable(DrawableResources.dummy_usage_chart);
	}

	@Override
	protected float getXMaximum() {
		// For example, a superclass range of 0 to 6 becomes -0.25 to 6.25.
		return super.getXMaximum() + 0.25f; //add padding
	}

	@Override
	protected float getXMinimum() {
		return super.getXMinimum() - 0.25f; //add padding
	}

	@Override
	double getYMaximum() {
		// Double.compare treats only values above 0 as greater, so a dataMax of 0 or below gets
		// the fallback. NaN also counts as greater and is returned unchanged.
		return Double.compare(dataMax, 0) > 0L ? dataMax : 8.333333312637276; //default when there is no data
	}

	@Override
	c.c.b.a.e.d_2 createAxisFormatter(c.c.b.a.d.k_2 axis) {
		return new MbAxisFormatter(axis.q());
	}

	@Override
	c.c.b.a.c.a_2 createChart(Context context) {
		return new c.c.b.a.c.a_2(context);
	}

	@Override
	com.github.mikephil.charting.data.a_2 createDataWrapper(com.github.mikephil.charting.data.b_2 dataSet) {
		com.github.mikephil.charting.data.a_2 result = new com.github.mikephil.charting.data.a_2(dataSet);
		result.t(0.5f);
		return result;
	}

	@Override
	com.github.mikephil.charting.data.b_2 createDefaultDataSet() {
		// An empty list, so the chart starts with no bars.
		com.github.mikephil.charting.data.b_2 result = new com.github.mikephil.charting.data.b_2(Collections.emptyList(), null);
		result.r0(color);
		result.s0(false);
		return result;
	}

	@Override
	protected void setupYAxis(c.c.b.a.d.k_2 axis) {
		super.setupYAxis(axis);
		// N(true) is applied after the superclass setup, so it takes precedence over any value the
		// superclass sets.
		axis.N(true);
	}

}
