/*
 * A line chart built on BaseDataChart, with an optional horizontal limit line and a unit of MB or
 * PERCENT. setLimitLine, clearLimit and setUnit only store state. setupChart applies that state:
 * it falls back to MB when PERCENT has no limit, runs the superclass setup, rebuilds the limit
 * line on the left axis and places a marker on the last entry. The limit value also raises the Y
 * maximum and is passed to the percent formatter and the percent marker, so the setters must be
 * called before setupChart.
 */
package com.galnovel.view.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.core.DrawableResources;
import app.core.FontResources;
import app.core.cobrand.CobrandPalette;
import app.core.util.ColorUtils;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class DataPolicyChart extends BaseDataChart {

	private static final int labelFont = FontResources.font_lato_bold;

	/**
	 * A null value means there is no limit line. The label and tone are only read when this is
	 * non-null.
	 */
	private Double limitValue;
	private String limitLabel;
	private CobrandPalette.ColorTone limitFormat;

	private ChartUnit unit = ChartUnit.MB;

	public DataPolicyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the line at the given value, taking one colour from ToneColors for the tone and using
	 * labelFont and ChartValueFormatter for its label.
	 */
	private c.c.b.a.d.h_2 createLimitLine(double value, String label, CobrandPalette.ColorTone format) {
		int color = ToneColors.colorOf(format);
		c.c.b.a.d.h_2 result = new c.c.b.a.d.h_2((float) value, label);
		result.v(color);
		result.w(0.5f);
		result.u(c.c.b.a.d.h_2.a_2.RIGHT_TOP);
		result.i(Fonts.load(labelFont));
		result.h(color);
		result.j(-3f);
		result.t(new ChartValueFormatter());
		return result;
	}

	private static float maxValue(double a, double b) {
		return (float) Math.max(a, b);
	}

	private void updateLimitLine() {
		c.c.b.a.d.a_2 yAxis = ((c.c.b.a.c.e_2) chart).getAxisLeft();
		// I() is called on every update, and a new limit line is added only when limitValue is
		// set.
		yAxis.I();
		if (limitValue != null) {
			yAxis.l(createLimitLine(limitValue, limitLabel, limitFormat));
		}
	}

	private void setDotMarker(List<Entry> entries) {
		// An empty list sets no marker and highlights nothing.
		if (!entries.isEmpty()) {
			switch (unit) {
				case PERCENT:
					((c.c.b.a.c.e_2) chart).setMarker(new PercentMarker(getContext(), limitValue));
					break;
				case MB:
				default:
					((c.c.b.a.c.e_2) chart).setMarker(new MbMarker(getContext()));
			}
			((c.c.b.a.c.e_2) chart).o(entries.get(entries.size() - 1).f(), 0);
		}
	}

	@Override
	List<Entry> getEntries() {
		return entries;
	}

	@Override
	protected int getFullXRange() {
		// The X range is one wider than the superclass range.
		return super.getFullXRange() + 1;
	}

	@Override
	Drawable getPlaceholderDrawable() {
		return getResources().getDrawable(DrawableResources.dummy_policy_chart, null);
	}

	@Override
	protected c.c.b.a.e.d_2 getXLabelFormatter() {
		return new LabelFormatter(xLabels, axisLabels);
	}

	/**
	 * For example, with dataMax 800 and a limit of 1000 the maximum is 1000, and with no limit it
	 * stays 800.
	 */
	@Override
	double getYMaximum() {
		//the limit line value is included in the maximum
		return limitValue == null ? dataMax : maxValue(dataMax, limitValue);
	}

	@Override
	c.c.b.a.e.d_2 createAxisFormatter(c.c.b.a.d.k_2 axis) {
		switch (unit) {
			case PERCENT:
				// This receives the same limitValue that setupChart checks before any formatter is
				// created.
				return new PercentAxisFormatter(limitValue);
			default:
				return new MbAxisFormatter(axis.q());
		}
	}

	@Override
	c.c.b.a.c.e_2 createChart(Context context) {
		return new c.c.b.a.c.e_2(context);
	}

	@Override
	com.github.mikephil.charting.data.i_2 createDataWrapper(com.github.mikephil.charting.data.j_2 dataSet) {
		return new com.github.mikephil.charting.data.i_2(dataSet);
	}

	@Override
	com.github.mikephil.charting.data.j_2 createDefaultDataSet() {
		// The data set is built with null values and a null label; it is bound to the left axis,
		// drawn as horizontal Bezier and coloured with the base class color, plus an
		// alpha-adjusted variant of it.
		com.github.mikephil.charting.data.j_2 result = new com.github.mikephil.charting.data.j_2(null, null);
		result.q0(c.c.b.a.d.k_2.a_2.LEFT);
		result.G0(com.github.mikephil.charting.data.j_2.a_2.HORIZONTAL_BEZIER);
		result.r0(color);
		result.E0(0f);
		result.C0(true);
		result.F0(false);
		result.s0(false);
		result.D0(ColorUtils.withAlpha(color));
		result.z0(false);
		return result;
	}

	/**
	 * Remove limit line.
	 */
	public void clearLimit() {
		// Only the value is cleared, and the label and tone are kept. The line disappears at the
		// next setupChart, and a PERCENT unit then falls back to MB.
		limitValue = null;
	}

	@Override
	protected void setupChart(List list) {
		// For example, setUnit(PERCENT) followed by clearLimit() leaves unit as MB after this
		// call, and it stays MB until setUnit is called again.
		if (unit == ChartUnit.PERCENT && limitValue == null) {
			unit = ChartUnit.MB;
			p.a.a_2.c("To use percentage, the limit line must be set. Using default MB formatting.");
		}
		super.setupChart(list);
		updateLimitLine();
		setDotMarker(list);
	}

	/**
	 * Set horizontal limit line with provided label and value.
	 *
	 * @param label limit label
	 * @param value limit value
	 */
	public void setLimitLine(final String label, final double value, CobrandPalette.ColorTone format) {
		// Stored only; the line is drawn at the next setupChart.
		limitLabel = label;
		limitValue = value;
		limitFormat = format;
	}

	/**
	 * Sets chart unit. If {@link ChartUnit#PERCENT} is used, limit line must be set first.
	 *
	 * @param unit chart unit
	 */
	public void setUnit(ChartUnit unit) {
		// The unit is checked only in setupChart, so setUnit may come before or after setLimitLine
		// as long as both precede setup.
		this.unit = unit;
	}

	//<editor-fold desc="Nested">
	public enum ChartUnit {
		MB, PERCENT
	}
	//</editor-fold>

}
