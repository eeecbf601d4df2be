/*
 * Marker that shows the highlighted value as a whole percentage of the total given at
 * construction.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class PercentMarkerView extends ChartMarkerView {

    private double total;

    public PercentMarkerView(Context context, double total) {
        super(context);
        this.total = total;
    }

    @Override
    String formatValue(float value) {
        if (total == 0) {
            return "— %";
        } else {
            // The result is truncated, not rounded; for example, 450 of 1000 gives "45%" and 999
            // of 1000 gives "99%". A zero total shows a dash instead.
            return (int) (value / total * 100) + "%";
        }
    }
}
