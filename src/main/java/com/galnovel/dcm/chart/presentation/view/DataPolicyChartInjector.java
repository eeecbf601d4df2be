/*
 * Component contract that DataPolicyChartBase calls to inject a DataPolicyChart.
 */
package com.galnovel.dcm.chart.presentation.view;

public interface DataPolicyChartInjector {
    void inject(DataPolicyChart it);
}
