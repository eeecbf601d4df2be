/*
 * Marker that formats the highlighted value with the unit SizeUnit.unitFor picks for that value.
 */
package com.galnovel.dcm.chart.presentation.view;

import android.content.Context;

import app.size.SizeUnit;

public class MegabyteMarkerView extends ChartMarkerView {
    public MegabyteMarkerView(Context context) {
        super(context);
    }

    @Override
    String formatValue(float value) {
        return SizeUnit.unitFor((double) value).formatWithUnit((double) value);
    }
}
