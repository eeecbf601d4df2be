package com.galnovel.dcm.datapolicy.presentation.activity;

import chart.ChartData;
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.uicommons.loading.view.LoadingView;
import app.filter.Lifecycle;
import summary.SummaryData;

/**
 * Screen contract that the presenter drives, including closing the screen through finish().
 */
public interface DataPolicyView2 extends LoadingView, Lifecycle {
    void showLoading2();

    void hideLoading();

    void showSummary(SummaryData summaryData);

    void showMessage(String message);

    void showChart(ChartData chartData);

    void dismissSnackbar();

    void showError();

    /**
     * Satisfied by Activity.finish in DataPolicyActivity.
     */
    void finish();

    void openFilter(DataPolicyFilter filter, DataPolicyFilter defaultFilter);
}
