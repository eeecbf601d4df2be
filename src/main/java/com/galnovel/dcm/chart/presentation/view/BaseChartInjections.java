package com.galnovel.dcm.chart.presentation.view;

import com.github.mikephil.charting.data.Entry;

import dateformat.DateFormatter;

public final class BaseChartInjections<C extends com.github.mikephil.charting.charts.b_2, E extends Entry, S extends p4.h_2<E>, D extends p4.g_2> {
    /**
     * Sets the date formatter used by the x-axis label formatters. It must be set before refresh.
     */
    public static <C extends com.github.mikephil.charting.charts.b_2, E extends Entry, S extends p4.h_2<E>, D extends p4.g_2> void injectFormatter(BaseChart<C, E, S, D> it, DateFormatter formatter) {
        it.formatter = formatter;
    }
}
