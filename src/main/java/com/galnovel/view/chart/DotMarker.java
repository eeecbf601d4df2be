package com.galnovel.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DimenResources;
import app.core.IdRes;
import app.core.LayoutIds;

import com.github.mikephil.charting.data.Entry;

@SuppressLint("ViewConstructor") /* this is programmatic use only, we should never inflate this widget */
public abstract class DotMarker extends c.c.b.a.d.i_2 {

	@BindView(IdRes.value)
	TextView tvValue;

	/**
	 * tvValue is bound here, before any entry is shown.
	 */
	public DotMarker(Context context) {
		super(context, LayoutIds.chart_marker_dot);
		ButterKnife.bind(this);
	}

	abstract String formatValue(float value);

	@Override
	public void a(Entry entry, c.c.b.a.f.c_2 highlight) {
		super.a(entry, highlight);
		float value = entry.c();
		tvValue.setText(formatValue(value));
	}

	@Override
	public c.c.b.a.k.d_2 getOffset() {
		// The dimension is read on every call. For example, width 100, height 60 and dot 20 give x
		// = -50 - 2 = -52 and y = -60 + 10 = -50.
		final float dotDiameter = getContext().getResources().getDimensionPixelSize(DimenResources.data_policy_marker_dot_diameter);
		float value;
		// Moving the marker to the left for the width of the marker for centering it.
		value = (float) (-(getWidth()) * 0.5D - (dotDiameter * (double) 0.1f));
		// Place the marker above the point, overlapping half of the dot.
		float yMod = (float) (-getHeight() + dotDiameter * 0.5D);
		return new c.c.b.a.k.d_2(value, yMod);
	}

}
