/*
 * Static setter that writes a DateFormatter into a BaseChart's package-private formatter field,
 * which getXLabelFormatter passes to the X-axis label formatter. Its generic bounds match
 * BaseChart's, so any subclass is accepted.
 */
package com.galnovel.dcm.chart.presentation.view;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import dateformat.DateFormatter;

public final class BaseChartInjections<C extends BarLineChartBase<D>, E extends Entry, S extends DataSet<E>, D extends BarLineScatterCandleBubbleData<S>> {
    public static <C extends BarLineChartBase<D>, E extends Entry, S extends DataSet<E>, D extends BarLineScatterCandleBubbleData<S>> void injectFormatter(BaseChart<C, E, S, D> it, DateFormatter formatter) {
        it.formatter = formatter;
    }
}
