/*
 * Binds DotMarker's tvValue to the TextView with id IdRes.value inside the source view, and unbind
 * clears it again. A second unbind throws IllegalStateException.
 */
package com.galnovel.view.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.core.IdRes;

public class DotMarker_ViewBinding implements Unbinder {

	private DotMarker target;

	public DotMarker_ViewBinding(DotMarker target, View source) {
		this.target = target;

		// ButterKnife's required lookup fails if the view is missing or is not a TextView.
		target.tvValue = Utils.findRequiredViewAsType(source, IdRes.value, "field 'tvValue'", TextView.class);
	}

	@Override
	public void unbind() {
		DotMarker target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target is what makes any later unbind call throw.
		this.target = null;

		target.tvValue = null;
	}

}
