/*
 * Stand-in for MPAndroidChart (not served): the text of an axis label, given its place among the
 * axis' labels.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis, int labelCount, int labelIndex);
}
