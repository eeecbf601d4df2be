/*
 * Static setter that writes the colour scheme into a ChartViewBase's package-private field.
 */
package com.galnovel.dcm.chart.presentation.view;

import app.dalravan.DalravanManager;

public final class ChartViewInjections {
    public static void injectColorScheme(ChartViewBase it, DalravanManager colorScheme) {
        it.colorScheme = colorScheme;
    }
}
