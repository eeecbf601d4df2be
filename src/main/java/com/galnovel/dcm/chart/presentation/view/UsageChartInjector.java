/*
 * Component contract that UsageChartBase calls to inject a UsageChart.
 */
package com.galnovel.dcm.chart.presentation.view;

public interface UsageChartInjector {
    void inject(UsageChart it);
}
