/*
 * Drives the data policy screen. It loads a usage report for the current filter, turns it into a
 * summary, a chart and a filter icon on the view, and stores filter changes. policyProvider holds
 * the current and default filters, read through chartMapper, and every request is built from the
 * current one. Each load goes through loadPolicy, which disposes the previous request first, so
 * only the latest result reaches the view.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import timber.log.Timber;
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.dcm.filter.data.Filter;

import capabilities.CapabilitiesRepository;
import capabilities.ServiceCapabilities;
import chart.UsageChartData;
import app.datapolicy.DataPolicyFilterAdapter;
import app.datapolicy.DataPolicyFilterQuery;
import app.errors2.ErrorMessageProvider;
import filter.FilterRequest;
import app.logging.Logger;
import omd.log.LogCategory;
import app.policy.PeriodUsageInfo;
import progress.ProgressObserver;
import app.usage.params.PolicyRequest;
import app.rx.SingleAdapter;
import app.usage4.UsageReport;

public class DataPolicyPresenterImpl implements DataPolicyView {

    private final DataPolicyView2 view;
    private final DataPolicyFilterQuery policyUseCase;
    private final CapabilitiesRepository accountProvider;
    private final PeriodUsageInfo filterProvider;
    private final DataPolicyFilterAdapter policyProvider;
    private final FilterRequest chartMapper;
    private final ErrorMessageProvider errorHandler;
    private CompositeDisposable disposable;

    DataPolicyPresenterImpl(DataPolicyView2 view, DataPolicyFilterQuery policyUseCase,
                            CapabilitiesRepository accountProvider, PeriodUsageInfo filterProvider,
                            FilterRequest chartMapper, DataPolicyFilterAdapter policyProvider,
                            ErrorMessageProvider errorHandler) {
        this.view = view;
        this.policyUseCase = policyUseCase;
        this.accountProvider = accountProvider;
        this.filterProvider = filterProvider;
        this.chartMapper = chartMapper;
        this.policyProvider = policyProvider;
        this.errorHandler = errorHandler;
    }

    private void dismissMessage() {
        this.view.dismissSnackbar();
    }

    private PolicyRequest createRequestParams() {
        return new PolicyRequest(policyProvider.getFilter(chartMapper));
    }

    private void loadPolicy() {
        // Disposing first means a slow earlier response cannot overwrite the view after a newer
        // request has begun.
        cancelRequest();
        disposable = new CompositeDisposable();
        ProgressObserver observer = new ProgressObserver(view) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The progress observer and the result callback both register their subscriptions
                // here, so cancelRequest disposes both together.
                disposable.add(d);
            }
        };

        SingleAdapter<UsageReport> callback = new SingleAdapter<UsageReport>() {
            @Override
            public void onError(Throwable exception) {
                Timber.e(exception, "Request failed.");
                // onError never enables the filter action, so if the first load fails the action
                // stays as close() left it.
                showMessage(errorHandler.getErrorMessage(exception));
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(UsageReport result) {
                dismissMessage();
                // filterProvider must be bound before buildViewModel is called below.
                filterProvider.bind(result);
                chartMapper.update(result);

                view.showSummary(filterProvider.buildViewModel());
                showChartData(filterProvider.buildViewModel().getChartData());
                view.enableFilter();
                showFilterState();
            }
        };
        this.policyUseCase.execute(callback, observer, createRequestParams());
    }

    private void showMessage(String message) {
        this.view.showMessage(message);
    }

    private void cancelRequest() {
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }


    private void showChartData(UsageChartData data) {
        // Invalid chart data leaves the previous chart in place and shows the generic error
        // message instead.
        if (data.isValid()) {
            this.view.showChart(data);
        } else {
            this.view.showError();
            Logger.debug(LogCategory.DCM, "Data policy chart data invalid: %s", data);
        }
    }

    private void showFilterState() {
        if (policyProvider.isCurrent(chartMapper)) {
            this.view.showUnfilteredIcon();
        } else {
            this.view.showFilteredIcon();
        }
    }

    private void updateAccountView() {
        ServiceCapabilities.DataManagement policyCapability = this.accountProvider.getCapabilities().getDataManagement();

        // BASIC accounts get the summary and last cards hidden; every other level shows them.
        if (policyCapability.getLevel() == ServiceCapabilities.DataManagement.DataLevel.BASIC) {
            this.view.hideLoading();
        } else {
            this.view.showLoading2();
        }
    }


    @Override
    public void showError() {
        // Called from onPause: cancels the pending request, calls refreshExpiration on
        // policyProvider and dismisses any message.
        cancelRequest();
        policyProvider.refreshExpiration();
        dismissMessage();
    }

    @Override
    public void showContent() {
        loadPolicy();
    }

    @Override
    public void close() {
        // Returns right after finish, so no load starts for an account without data management.
        if (!this.accountProvider.getCapabilities().getDataManagement().isEnabled()) {
            Timber.d("no permission, not allowed for account");
            this.view.finish();
            return;
        }
        this.view.disableFilter();
        this.view.showUnfilteredIcon();
        this.loadPolicy();
    }

    @Override
    public void setFilter(Filter filter) {
        // filterChanged compares the new filter with the current one and decides whether to
        // reload; differsFromDefault compares it with the default and decides what is stored.
        // Example: with default LOCAL and current ROAMING, a new LOCAL gives clear() and a reload,
        // while a new ROAMING is stored again with no reload. A filter that differs from the
        // default must be a DataPolicyFilter, or the cast fails.
        boolean filterChanged = filter.differsFrom(policyProvider.getFilter(chartMapper));
        boolean differsFromDefault = policyProvider.fetchFilter(chartMapper).differsFrom(filter);

        // Only a filter that differs from the default is stored
        if (differsFromDefault) {
            policyProvider.setFilter((DataPolicyFilter) filter);
        } else {
            policyProvider.clear();
        }

        if (filterChanged) {
            showFilterState();
            loadPolicy();
        }
    }

    @Override
    public void onFilterClicked() {
        this.view.openFilter(policyProvider.getFilter(chartMapper), policyProvider.fetchFilter(chartMapper));
    }

    @Override
    public void onBegin() {
        // Runs on each resume: refreshExpiration first, then the card visibility for the account's
        // level, then a fresh load.
        this.policyProvider.refreshExpiration();
        this.updateAccountView();
        this.loadPolicy();
    }
}
