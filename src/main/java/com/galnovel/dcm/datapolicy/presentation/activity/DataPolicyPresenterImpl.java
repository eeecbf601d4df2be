package com.galnovel.dcm.datapolicy.presentation.activity;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.dcm.filter.data.Filter;

import capabilities.CapabilitiesRepository;
import capabilities.ServiceCapabilities;
import chart.ChartData;
import app.datapolicy.DataPolicyFilterAdapter;
import app.datapolicy.DataPolicyFilterQuery;
import app.errors2.ErrorMessageProvider;
import filterstate.FilterRequest;
import logging.Logger;
import permission.PermissionType;
import app.policy.PeriodUsageInfo;
import progress.ProgressObserver;
import app.usage.params.PolicyRequest;
import app.rx.SingleAdapter;
import app.usage4.UsageReport;

/**
 * Presenter for the data policy screen. All subscriptions of the current load live in one
 * container, so cancelRequest ends them together.
 */
public class DataPolicyPresenterImpl implements DataPolicyView {

    private final DataPolicyView2 view;
    private final DataPolicyFilterQuery policyUseCase;
    private final CapabilitiesRepository accountProvider;
    private final PeriodUsageInfo filterProvider;
    private final DataPolicyFilterAdapter policyProvider;
    private final FilterRequest chartMapper;
    private final ErrorMessageProvider errorHandler;
    private ow.a_2 disposable;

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
        return new PolicyRequest(policyProvider.getCurrentFilter(chartMapper));
    }

    private void loadPolicy() {
        // Any earlier load is cancelled first, so a late result for an older filter cannot
        // overwrite the view.
        cancelRequest();
        disposable = new ow.a_2();
        ProgressObserver observer = new ProgressObserver(view) {
            @Override
            public void onSubscribe(ow.b_2 d) {
                super.onSubscribe(d);
                // Both the progress observer and the callback add to the same container, so both
                // are disposed together.
                disposable.b(d);
            }
        };

        SingleAdapter<UsageReport> callback = new SingleAdapter<UsageReport>() {
            @Override
            public void onError(Throwable exception) {
                h10.a_2.h(exception, "Request failed.");
                // A failure only shows a message. The summary, chart and filter state stay as they
                // were.
                showMessage(errorHandler.getErrorMessage(exception));
            }

            @Override
            public void onSubscribe(ow.b_2 d) {
                disposable.b(d);
            }

            @Override
            public void onSuccess(UsageReport result) {
                dismissMessage();
                // The report is bound before the view models that are built from the provider.
                filterProvider.bind(result);
                chartMapper.update(result);

                view.showSummary(filterProvider.buildViewModel());
                showChartData(filterProvider.buildViewModel().getChartData());
                // The filter becomes usable only after a successful load. close disables it
                // beforehand.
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
            this.disposable.d();
            this.disposable = null;
        }
    }


    private void showChartData(ChartData data) {
        // Invalid chart data shows the generic error instead of a chart and is logged.
        if (data.isValid()) {
            this.view.showChart(data);
        } else {
            this.view.showError();
            Logger.debug(PermissionType.DCM, "Data policy chart data invalid: %s", data);
        }
    }

    private void showFilterState() {
        // The icon is inactive exactly when the current filter is the default one.
        if (policyProvider.isDefault(chartMapper)) {
            this.view.showInactiveFilter();
        } else {
            this.view.showActiveFilter();
        }
    }

    private void updateAccountView() {
        ServiceCapabilities.DataManagement policyCapability = this.accountProvider.getCapabilities().getDataManagement();

        // BASIC hides the extra cards, and every other level shows them.
        if (policyCapability.getLevel() == ServiceCapabilities.DataManagement.DataLevel.BASIC) {
            this.view.hideLoading();
        } else {
            this.view.showLoading2();
        }
    }


    @Override
    public void showError() {
        // Cancels first, so a response still in flight cannot use the filter after it is reset.
        cancelRequest();
        policyProvider.reset();
        dismissMessage();
    }

    @Override
    public void showContent() {
        loadPolicy();
    }

    @Override
    public void close() {
        // Accounts without data management enabled are sent to finish().
        if (!this.accountProvider.getCapabilities().getDataManagement().isEnabled()) {
            h10.a_2.k("no permission, not allowed for account");
            this.view.finish();
        }
        this.view.disableFilter();
        this.view.showInactiveFilter();
        this.loadPolicy();
    }

    @Override
    public void applyFilter(Filter filter) {
        boolean filterChanged = filter.matches(policyProvider.getCurrentFilter(chartMapper));
        boolean isDefaultFilter = policyProvider.getDefaultFilter(chartMapper).matches(filter);

        // Only a filter that differs from the default is stored
        if (isDefaultFilter) {
            policyProvider.setFilter((DataPolicyFilter) filter);
        } else {
            policyProvider.clearFilter();
        }

        if (filterChanged) {
            showFilterState();
            loadPolicy();
        }
    }

    @Override
    public void openFilter() {
        this.view.openFilter(policyProvider.getCurrentFilter(chartMapper), policyProvider.getDefaultFilter(chartMapper));
    }

    @Override
    public void onBegin() {
        // The filter goes back to its default every time the screen resumes, before the reload.
        this.policyProvider.reset();
        this.updateAccountView();
        this.loadPolicy();
    }
}
