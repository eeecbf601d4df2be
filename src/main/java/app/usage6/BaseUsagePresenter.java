/*
 * Drives a usage screen. checkPermission or load leads to loadUsage, which runs the UseCase with a
 * subclass-built PolicyRequest and sends the result into PolicyUsageChart, FilterRequest and the
 * view. The subscriptions of the result and progress observers share one CompositeDisposable, so
 * each new load and each stop cancels any request still in flight. The ElapsedTimeTracker gates
 * reloads.
 */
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
import domain.PermissionChecker;
import domain.UseCase;
import filter.FilterRequest;
import omd.log.LogCategory;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import tasks.progress.ElapsedTimeTracker;
import progress.ProgressObserver;
import timber.log.Timber;

public abstract class BaseUsagePresenter<V extends UsageView> implements UsagePresenter {

    /**
     * Null until the first load and after each cancelRequest; loadUsage creates a new one for
     * every request.
     */
    protected CompositeDisposable disposables;
    protected V view;
    protected final CapabilitiesRepository account;
    private final UseCase useCase;
    protected final PolicyUsageChart usageData;
    protected FilterRequest filterRequest;
    protected final AnalyticsLogger logger;
    protected final PermissionChecker filterCache;
    protected final ElapsedTimeTracker permissionChecker;
    private final ErrorMessageProvider errorMapper;

    protected BaseUsagePresenter(
            V view,
            CapabilitiesRepository account,
            UseCase useCase,
            PolicyUsageChart usageData,
            FilterRequest filterRequest,
            AnalyticsLogger logger,
            PermissionChecker filterCache,
            ElapsedTimeTracker permissionChecker,
            ErrorMessageProvider errorMapper
    ) {
        this.view = view;
        this.account = account;
        this.useCase = useCase;
        this.usageData = usageData;
        this.filterRequest = filterRequest;
        this.logger = logger;
        this.filterCache = filterCache;
        this.permissionChecker = permissionChecker;
        this.errorMapper = errorMapper;
    }

    /**
     * Cancels the pending request, then calls refreshExpiration on the PermissionChecker held in
     * filterCache.
     */
    @Override
    public void stop() {
        cancelRequest();
        filterCache.refreshExpiration();
    }

    /**
     * Fetches only when permissionChecker.isExpired() returns true; otherwise it calls
     * view.showOffline, which BaseUsageActivity turns into restartLoading.
     */
    @Override
    public void load() {
        if (permissionChecker.isExpired()) {
            loadUsage();
        } else {
            view.showOffline();
        }
    }

    protected abstract PolicyRequest createRequest();

    /**
     * If the account's data-management capability is disabled, the screen closes through
     * view.finish, and the early return keeps loadUsage from running.
     */
    @Override
    public void checkPermission() {
        if (!account.getCapabilities().getDataManagement().isEnabled()) {
            Timber.w("no permission, not allowed for account");
            view.finish();
            return;
        }
        loadUsage();

    }

    /**
     * markNow records this request for later isExpired checks; cancelRequest disposes earlier
     * subscriptions before a fresh CompositeDisposable is made for this one.
     */
    protected void loadUsage() {
        permissionChecker.markNow();
        cancelRequest();
        disposables = new CompositeDisposable();

        // Adds the progress subscription to the same CompositeDisposable, so cancelRequest
        // disposes it as well.
        ProgressObserver progressObserver = new ProgressObserver(view) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        SingleAdapter<ExtendedUsageReport> observer = new SingleAdapter<ExtendedUsageReport>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            // Loading is dismissed first, the report is then applied to usageData and
            // filterRequest, then the list and chart are rendered from buildChartModel, which is
            // called twice, and onLoaded runs last for subclasses.
            @Override
            public void onNext(ExtendedUsageReport usage) {
                dismissLoading();
                usageData.applyState(usage);
                filterRequest.update(usage);
                view.showUsage(usageData.buildChartModel());
                applyChartData(usageData.buildChartModel().getChartData());
                onLoaded();
            }

            // Logs the error, maps it to a message and shows it through showError, which
            // subclasses may override.
            @Override
            public void onError(Throwable error) {
                Timber.e(error, "Request failed.");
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

    /**
     * Repeat calls do nothing once disposables is null; clear disposes every added subscription.
     */
    protected void cancelRequest() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    @Override
    public void onBegin() {
        filterCache.refreshExpiration();
    }

    /**
     * Invalid data hides the chart and is logged under LogCategory.DCM.
     */
    private void applyChartData(ChartData chartData) {
        if (chartData.isValid()) {
            view.showChart(chartData);
        } else {
            view.hideChart();
            Logger.debug(LogCategory.DCM, "Usage chart data invalid: %s", chartData);
        }
    }
}
