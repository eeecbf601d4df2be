/*
 * Callbacks that BaseUsagePresenter drives: loading, messages, offline state, list and chart
 * updates, and finish when permission is missing.
 */
package app.usage6;

import app.usage4.UsageData;
import chart.ChartData;
import com.galnovel.uicommons.loading.view.LoadingView;

public interface UsageView extends LoadingView {
    void showMessage(String message);

    void dismissLoading();

    void showOffline();

    void hideChart();

    void showUsage(UsageData usageData);

    void showChart(ChartData chartData);

    void finish();
}
