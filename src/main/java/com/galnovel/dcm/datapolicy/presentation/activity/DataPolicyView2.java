/*
 * Lists the calls the presenter makes on its screen, on top of the loading and filter views it
 * extends; DataPolicyActivity implements it. finish lets the presenter close the screen when the
 * account lacks data management.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import app.filtering.FilterView;
import chart.UsageChartData;
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.uicommons.loading.view.LoadingView;
import viewmodel.PeriodUsageViewModel;

public interface DataPolicyView2 extends LoadingView, FilterView {
    void showLoading2();

    void hideLoading();

    void showSummary(PeriodUsageViewModel summaryData);

    void showMessage(String message);

    void showChart(UsageChartData chartData);

    void dismissSnackbar();

    void showError();

    void finish();

    void openFilter(DataPolicyFilter filter, DataPolicyFilter defaultFilter);
}
