package app.usage6;

import app.analytics2.AnalyticsLogger;
import app.errors2.ErrorMessageProvider;
import app.logging.Logger;
import app.policy.PolicyUsageChart;
import app.rx.SingleAdapter;
import app.usage.params.PolicyRequest;
import app.usage4.ExtendedUsageReport;
import capabilities.CapabilitiesRepository;
import chart.ChartData;
import domain.LifecycleTracker;
import domain.UseCase;
import filter.FilterRequest;
import logs.AppLog;
import permission.PermissionType;
import reactive.Handle;
import reactive.HandleGroup;
import tasks.progress.ElapsedTimeTracker;
import tasks.progress.ObservableProgressObserver;

/**
 * Shared loading flow for usage screens. The active request's subscriptions are held in the
 * disposables group.
 */
public abstract class BaseUsagePresenter<V extends UsageView> implements UsagePresenter {

    protected HandleGroup disposables;
    protected V view;
    protected final CapabilitiesRepository account;
    private final UseCase useCase;
    protected final PolicyUsageChart usageData;
    protected FilterRequest prineBex;
    protected final AnalyticsLogger logger;
    protected final LifecycleTracker lifecycle;
    protected final ElapsedTimeTracker permissionChecker;
    private final ErrorMessageProvider errorMapper;

    protected BaseUsagePresenter(
            V view,
            CapabilitiesRepository account,
            UseCase useCase,
            PolicyUsageChart usageData,
            FilterRequest prineBex,
            AnalyticsLogger logger,
            LifecycleTracker lifecycle,
            ElapsedTimeTracker permissionChecker,
            ErrorMessageProvider errorMapper
    ) {
        this.view = view;
        this.account = account;
        this.useCase = useCase;
        this.usageData = usageData;
        this.prineBex = prineBex;
        this.logger = logger;
        this.lifecycle = lifecycle;
        this.permissionChecker = permissionChecker;
        this.errorMapper = errorMapper;
    }

    @Override
    public void stop() {
        cancelRequest();
        lifecycle.reset();
    }

    @Override
    public void load() {
        // A fresh load runs only once the tracker reports expiry since the last markNow. Otherwise
        // the view is told it is offline.
        if (permissionChecker.isExpired()) {
            loadUsage();
        } else {
            view.showOffline();
        }
    }

    protected abstract PolicyRequest createRequest();

    @Override
    public void checkPermission() {
        if (!account.getCapabilities().getPolicy().isAllowed()) {
            AppLog.warn("no permission, not allowed for account");
            view.finish();
        }
        loadUsage();

    }

    protected void loadUsage() {
        // Marked before the request starts, so a refresh within the tracker's window shows the
        // offline state instead of reloading.
        permissionChecker.markNow();
        // The previous request is disposed before a new group replaces it.
        cancelRequest();
        disposables = new HandleGroup();

        ObservableProgressObserver progressObserver = new ObservableProgressObserver(view) {
            @Override
            public void onSubscribe(Handle d) {
                super.onSubscribe(d);
                // Progress and result subscriptions join the same group, so cancelRequest stops
                // them together.
                disposables.add(d);
            }
        };

        SingleAdapter<ExtendedUsageReport> observer = new SingleAdapter<ExtendedUsageReport>() {
            @Override
            public void onSubscribe(Handle d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(ExtendedUsageReport usage) {
                dismissLoading();
                // State is applied and cached before the view reads the chart model built from it.
                usageData.applyState(usage);
                prineBex.store(usage);
                view.showUsage(usageData.buildChartModel());
                applyChartData(usageData.buildChartModel().getChartData());
                onLoaded();
            }

            @Override
            public void onError(Throwable error) {
                AppLog.error(error, "Request failed.");
                // The error is mapped to user text and passed to showError, which subclasses may
                // override.
                showError(errorMapper.getErrorMessage(error));
            }

        };

        useCase.execute(observer, progressObserver, createRequest());
    }

    protected void dismissLoading() {
        view.dismissLoading();
    }

    protected void onLoaded() {
    }

    protected void showError(String errorMessage) {
        view.showMessage(errorMessage);
    }

    protected void cancelRequest() {
        // Does nothing when no request is active. The group is nulled, so a second call is a
        // no-op.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public void onBegin() {
        lifecycle.reset();
    }

    private void applyChartData(ChartData chartData) {
        // Invalid chart data hides the chart and is logged at debug level instead of being shown.
        if (chartData.isValid()) {
            view.showChart(chartData);
        } else {
            view.hideChart();
            Logger.debug(PermissionType.DCM, "Usage chart data invalid: %s", chartData);
        }
    }
}
