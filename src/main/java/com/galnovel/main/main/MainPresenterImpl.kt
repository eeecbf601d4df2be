/*
 * Runs the main screen: it fetches summary reports through an Rx subscription, shows them on the
 * view and keeps status cards, snackbar errors and VPN controls in step with service and network
 * state. onBegin registers this presenter with the status card controller, the reachability
 * manager, the snackbar manager and, depending on the VPN type, the permission service or the
 * tunnel controller; onStart removes all of those registrations again. updateSummary is the
 * central fetch path, reached from onDestroy, onConnectionChanged and the throttled refresh in
 * onStop. Two fields hold state across calls: disposables, which holds the subscriptions of the
 * current fetch, and summaryReport, which holds the last valid report.
 */
package com.galnovel.main.main

import android.os.Bundle
import vpn.analytics.VpnEventLogger
import app.logging.Logger
import app.logging.Logger as AppLogger
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import app.statuscard2.AccessStatusCard
import app.statuscard2.EvdeVelStatusCard
import app.statuscard2.ScanDeviceStatusCard
import app.statuscard2.StatusCard
import app.statuscard2.StatusCard.StatusCardType
import com.galnovel.main.main.card.StatusCardPager
import com.galnovel.main.main.view.WidgetsState
import error.category.ErrorCategory
import app.errors2.ApiErrorHandler
import app.exemption.ExemptionType
import filters.DataFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.launch2.AppLaunchTimestampRepository
import listeners.ObserverState
import listeners.SchedulingController
import malware.MaliciousAppStore
import mitm.MitmDetector
import app.feature.ModuleKind
import app.rx.SingleAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.permission.PermissionResult
import app.permission.PermissionService
import app.permission.PermissionSession
import app.permission.PermissionStatus
import tasks.progress.ElapsedTimeTracker
import progress.ProgressObserver
import app.suspend.SuspendBooleanProvider
import reachability.BackgroundReachabilityManager
import refresh.RefreshReason
import refresh.RefreshScheduler
import app.riskreport2.RiskReportHandler
import snackbar.error.SnackbarErrorListener
import snackbar.error.SnackbarErrorManager
import snackbar.error.SnackbarErrorType
import app.statuscard.StatusCardController
import app.statuscard.StatusCardListener
import com.galnovel.interfaces.status.StatusUpdateType
import summary.SummaryManager
import summary.SummaryReport
import app.threat.DetectionStore
import tunnel.TunnelController
import tunnel.TunnelState
import tunnel.TunnelStateListener

/**
 * Implements several listener interfaces so that one object can receive snackbar, tunnel,
 * permission-service and status-card events once onBegin has registered it.
 */
internal class MainPresenterImpl(
    private val view: MainView,
    private val summaryManager: SummaryManager,
    private val secureDataHelper: RiskReportHandler,
    private val snackbarErrorManager: SnackbarErrorManager,
    private val mainAnalyticsLogger: VpnEventLogger,
    private val apiErrorHandler: ApiErrorHandler,
    private val appNotificationStateProvider: SuspendBooleanProvider,
    private val dataPolicyFilter: DataFilter,
    private val usageFilter: DataFilter,
    private val evdeVelController: PermissionSession,
    private val mitmReportDataManager: DetectionStore,
    private val localMitmNotifier: MitmDetector,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val wgVpnController: TunnelController,
    private val appLaunchTimestampRepository: AppLaunchTimestampRepository,
    private val omdDetector: MaliciousAppStore,
    private val vpnServiceController: PermissionResult,
    private val telnoVioSchedulingController: SchedulingController,
    private val lifecycleCoroutine: CoroutineScope,
    private val statusCardController: StatusCardController,
    private val permanentServiceRestarter: RefreshScheduler,
    private val statusUpdateJobController: ObserverState,
    private val pollingTimer: ElapsedTimeTracker,
    private val defaultNetworkChangeListener: BackgroundReachabilityManager,
    private val ioDispatcher: CoroutineDispatcher
) : MainPresenter, SnackbarErrorListener, TunnelStateListener, TunnelController.Callback, PermissionService.StateListener, StatusCardListener {

    // Both reachability callbacks funnel into onConnectionChanged. runBlocking in the lifecycle
    // scope's context blocks the calling thread until that call returns. The listener is added in
    // onBegin and removed in onStart.
    private val networkChangeListener = object : BackgroundReachabilityManager.Listener {
        override fun onUnreachable() {
            runBlocking(lifecycleCoroutine.coroutineContext){
                onConnectionChanged()
            }
        }

        override fun onReachable() {
            runBlocking(lifecycleCoroutine.coroutineContext){
                onConnectionChanged()
            }
        }
    }

    // Tracks the card type first, then dispatches on it. This is also what a card's onHidden
    // callback invokes. Types without a branch are tracked but otherwise ignored.
    fun onStatusCardButtonClick(type: StatusCardType) {
        mainAnalyticsLogger.trackStatusCard(type)
        when (type){
            StatusCardType.SCAN_DEVICE -> {
                // An immediate collection is scheduled before the view starts its scan.
                telnoVioSchedulingController.scheduleImmediateCollection()
                view.startScan()
            }

            StatusCardType.AUTHENTICATION -> onAuthenticationDismissed()

            // Passing null instead of a set of exemptions leaves it to the view to decide which
            // permissions to show.
            StatusCardType.CONFIGURATION_MISSING -> view.openPermissionScreen(null)

            StatusCardType.DNS_PLUS -> onEvdeVelDisabledClicked()

            StatusCardType.BATTERY_OPTIMIZATION_WHITELISTING -> view.requestBatteryWhitelist()

            StatusCardType.PUSH_NOTIFICATIONS_DISABLED -> view.openNotificationSettings()

            StatusCardType.ACCESS -> onAccessDisabled()

            StatusCardType.ALLOWANCE_REACHED -> view.openDetailsScreen()

            StatusCardType.CAP_REACHED -> view.openDetailsScreen()

            StatusCardType.BACKGROUND_FETCH_DISABLED -> view.openBackgroundDataSettings()

            StatusCardType.THREAT_REMEDIABLE -> view.openNextScreen()

            StatusCardType.THREAT_NEW -> view.openNextScreen()

            else -> {}
        }
    }

    // Holds the subscriptions of the most recent updateSummary run, or null when nothing is
    // pending. It is replaced on each run and disposed by cancelPendingDisposables and onPause.
    private var disposables: CompositeDisposable? = null

    // Every reported error is both shown through the manager and tracked in analytics.
    private fun reportError(type: SnackbarErrorType) {
        snackbarErrorManager.addError(type)
        mainAnalyticsLogger.trackError(type)
    }

    private fun clearSnackbars() {
        snackbarErrorManager.checkAdminStatus()
    }

    // An UP or BYPASS state means a start attempt succeeded, so the start error is dropped. Null
    // or any other state drops the stop error instead.
    private fun handleWgStateError(state: TunnelState?){
        if (setOf(TunnelState.UP, TunnelState.BYPASS).contains(state)) {
            snackbarErrorManager.removeError(SnackbarErrorType.WG_START_ERROR)
        } else {
            snackbarErrorManager.removeError(SnackbarErrorType.WG_STOP_ERROR)
        }
    }


    // The screen opens only when the detector flags a malicious app and also returns a non-null
    // app to show.
    private fun displayMaliciousAppAlert() {
        if (omdDetector.isMalicious()) {
            val maliciousApp = omdDetector.getMaliciousApp()
            maliciousApp?.let {
                view.openMaliciousAppScreen(it)
            }
        }
    }

    // The detection is read on the IO dispatcher. A null result does nothing, and a non-null one
    // reaches the view only if the local notifier matches it.
    private fun displayMitmAlertIfApplicable(){
        lifecycleCoroutine.launch {
            withContext(ioDispatcher) { mitmReportDataManager.getDetection() }?.let {
                if(localMitmNotifier.matches(it)) {
                    view.onMitmDetected(it)
                }
            }
        }
    }

    // The last report that passed isValid in updateSummary. displaySummaryInfo does nothing while
    // this is null.
    private var summaryReport: SummaryReport? = null

    private fun cancelPendingDisposables() {
        disposables?.dispose()
        disposables = null
    }

    // Maps the error category to a snackbar type. API and SERVER share the API snackbar, while
    // NETWORK and any unmatched category both produce NETWORK.
    private fun handleApiError(exception: Throwable) {
        Logger.log(exception, "handling api error")
        val errorType = apiErrorHandler.getErrorType(exception)
        when (errorType) {
            ErrorCategory.SSL -> {
                reportError(SnackbarErrorType.SSL)
            }
            ErrorCategory.API, ErrorCategory.SERVER -> {
                reportError(SnackbarErrorType.API)
            }
            ErrorCategory.NETWORK -> {
                reportError(SnackbarErrorType.NETWORK)
            }
            else -> reportError(SnackbarErrorType.NETWORK)
        }
    }

    // Reads the mandatory flag from the current capabilities on every call rather than caching it.
    private fun isVpnMandatory(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.mandatory
    }

    private fun logInvalidResponse(response: SummaryReport) {
        Logger.w("Invalid %s response: \nDataManagement:%s \nRiskReport:%s", response::class.java.simpleName, response.dataManagement, response.riskReport)
        mainAnalyticsLogger.trackBrokenDocument()
    }

    //region on user action

    private fun onAuthenticationClicked() {
        mainAnalyticsLogger.trackAuthButton()
        navigateToAuthentication()
    }

    // Reached from onStatusCardButtonClick, whereas onAuthenticationClicked is reached from
    // handleStatusCardClick. The two differ only in the analytics event they log.
    private fun onAuthenticationDismissed() {
        mainAnalyticsLogger.trackAuthStatusCard()
        navigateToAuthentication()
    }

    // State and the mandatory flag are read before tracking, so the analytics event records the
    // values the toggle then acts on.
    private fun onEvdeVelClicked() {
        val isMandatory = isVpnMandatory()
        val state = evdeVelController.service.state
        mainAnalyticsLogger.trackEvdeVelButton(state, isMandatory)
        toggleEvdeVel(isMandatory)
    }

    private fun onEvdeVelDisabledClicked() {
        val isMandatory = isVpnMandatory()
        val state = evdeVelController.service.state
        mainAnalyticsLogger.trackEvdeVelStatusCard(state, isMandatory)
        toggleEvdeVel(isMandatory)
    }

    // Called from a card's onShown. Only AUTHENTICATION, DNS_PLUS and ACCESS have actions; any
    // other type logs an IllegalStateException without throwing it.
    private fun handleStatusCardClick(type: StatusCardType) {
        when (type) {
            StatusCardType.AUTHENTICATION -> onAuthenticationClicked()

            StatusCardType.DNS_PLUS -> onEvdeVelClicked()

            StatusCardType.ACCESS -> onAccessClicked()

            else -> Logger.error(IllegalStateException("Missing action for '$type' status card button"))
        }
    }

    // The tunnel state is read once and passed both to analytics and to processWgClickAction, so
    // the two always agree.
    private fun onAccessClicked() {
        val state = wgVpnController.state
        val isMandatory = isVpnMandatory()
        mainAnalyticsLogger.trackAccessButton(state, isMandatory)
        processWgClickAction(state, isMandatory)
    }

    private fun onAccessDisabled() {
        val state = wgVpnController.state
        val isMandatory = isVpnMandatory()
        mainAnalyticsLogger.trackAccessStatusCard(state, isMandatory)
        processWgClickAction(state, isMandatory)
    }

    //endregion


    //region Navigation

    private fun navigateToAuthentication() {
        view.openPermissionScreen(setOf(ExemptionType.AUTH))
    }

    // When the VPN is mandatory this does nothing. Otherwise a bound service is destroyed, and an
    // unbound one is started or routed to the permission screen depending on the permission
    // status.
    private fun toggleEvdeVel(isMandatory: Boolean) {
        if (isMandatory) {
            AppLogger.verbose(ModuleKind.DNSP, "VPN is mandatory, so it cannot be turned off")
            return
        }
        if (evdeVelController.service.isBound()) {
            AppLogger.verbose(ModuleKind.DNSP, "Stopping SAL")
            evdeVelController.destroy()
        } else {
            when (vpnServiceController.getStatus()) {
                PermissionStatus.REQUIRED -> {
                    AppLogger.verbose(ModuleKind.DNSP, "Preconditions for SAL are missing")
                    // Auto-retry is enabled before the permission screen opens.
                    evdeVelController.setAutoRetry(true)
                    val missing = setOf(ExemptionType.VPN)
                    view.openPermissionScreen(missing)
                }
                PermissionStatus.GRANTED -> {
                    AppLogger.verbose(ModuleKind.DNSP, "Starting SAL")
                    evdeVelController.reset()
                }
                else -> AppLogger.assertion(ModuleKind.DNSP, "SAL could not be started")
            }
        }
    }

    //endregion


    private fun processWgClickAction(state: TunnelState?, isMandatory: Boolean) {
        // Because && binds before ||, the VPN starts when the state is BYPASS while mandatory, or
        // when the state is neither UP nor BYPASS (null included). Otherwise it stops unless
        // mandatory. Examples: null starts it; BYPASS with mandatory starts it; UP with mandatory
        // only logs; BYPASS without mandatory stops it.
        lifecycleCoroutine.launch {
            val userWantedVpnToStart = setOf(TunnelState.UP, TunnelState.BYPASS).contains(state)
            if (state == TunnelState.BYPASS && isMandatory || !userWantedVpnToStart) {
                startVpnSuspend()
            } else if (isMandatory) {
                AppLogger.verbose(ModuleKind.WG, "VPN is mandatory, so it cannot be turned off")
            } else {
                stopVpnSuspend()
            }
        }
    }

    // The card is marked pending and the pager is told to redraw, but only when the registered
    // card is a ScanDeviceStatusCard.
    private fun performScanDeviceAction() {
        val statusCard = statusCardController.getStatusCard(StatusCardType.SCAN_DEVICE)
        if (statusCard is ScanDeviceStatusCard){
            statusCard.markPending()
            view.onPagesChanged()
        }
    }

    // Builds the widget flags from the current capabilities each time it is called.
    private fun showDeviceStatus() {
        val capabilities = serviceCapabilitiesRepository.getCapabilities()
        val widgetState = WidgetsState(
            isSecureEnabled = capabilities.secure.isEnabled,
            isDcmEnabled = capabilities.dataManagement.isEnabled,
            isAccessEnabled = capabilities.access.isEnabled
        )
        view.showSummary(widgetState)
    }

    private fun clearDataFilters() {
        dataPolicyFilter.clear()
        usageFilter.clear()
    }

    private fun stopEvdeVelService() {
        evdeVelController.stop()
    }


    // Called only from inside the coroutine launched by processWgClickAction.
    private suspend fun startVpnSuspend(){
        AppLogger.verbose(ModuleKind.WG, "Starting VPN")
        wgVpnController.startTunnel()
    }

    private suspend fun stopVpnSuspend(){
        AppLogger.verbose(ModuleKind.WG, "Stopping VPN")
        wgVpnController.disconnect()
    }

    //region data display

    private fun displaySummaryInfo() {
        // Returns early when there is no report or the report lacks a data-management section. The
        // summary view and the DCM cards are both fed from that same section.
        val localSummary = summaryReport ?: return
        val dataManagement = localSummary.dataManagement ?: return
        view.updateSummary(dataManagement)
        statusCardController.updateDcmCards(dataManagement.isBlocked, dataManagement.isOverLimit)
    }

    // The flag is fetched on the IO dispatcher, and the result is applied to the view in the
    // lifecycle scope.
    private fun updateNotificationAlertDot(){
        lifecycleCoroutine.launch {
            val showNotificationBadge = withContext(ioDispatcher) { appNotificationStateProvider.fetchFlag() }
            view.setWarningVisible(showNotificationBadge)
        }
    }

    // isActive drives remediable in both branches. newThreats is always true when the helper is
    // enabled; otherwise it comes from whether the data is stale relative to the previous run's
    // timestamp.
    private suspend fun updateSecuritySummary() {
        view.setSummaryData(secureDataHelper.dataSource)
        val isActive = secureDataHelper.isActive()
        if (secureDataHelper.isEnabled()) {
            statusCardController.updateSecurityCards(remediable = isActive, newThreats = true)
        } else {
            val previousRun = appLaunchTimestampRepository.getPreviousRun()
            val isExpired = secureDataHelper.isStale(previousRun)
            statusCardController.updateSecurityCards(
                remediable = isActive,
                newThreats = isExpired
            )
        }
    }

    // Data management is displayed first, then the security summary.
    private suspend fun refreshSummary(){
        displaySummaryInfo()
        updateSecuritySummary()
    }

    //endregion

    fun onConnectionChanged() {
        // Runs whenever reachability changes: it rechecks the MITM detection, rechecks snackbars
        // and starts a new summary fetch.
        Logger.debug("onConnectionChanged")
        displayMitmAlertIfApplicable()
        clearSnackbars()
        updateSummary()
    }


    // Undoes every registration made in onBegin; the status card listener is cleared by setting it
    // to null.
    override fun onStart() {
        statusCardController.setListener(null)
        defaultNetworkChangeListener.removeListener(networkChangeListener)
        evdeVelController.service.removeListener(this)
        wgVpnController.removeListener(this)
        wgVpnController.removeCallback(this)
        snackbarErrorManager.removeListener(this)
    }

    override fun onStop() {
        // The refresh is throttled by pollingTimer. When it has expired, the timer is reset, data
        // is requested and the job controller is told about a manual pull-down; otherwise the view
        // just stops its loading indicator.
        if (pollingTimer.isExpired()) {
            pollingTimer.markNow()
            onDestroy()
            statusUpdateJobController.onStateChanged(StatusUpdateType.MANUAL_PULLDOWN_REFRESH)
        } else {
            view.completeLoading()
        }
    }

    override fun onResume() {
        // The launched block updates the status cards, then marks the scan card. The remaining
        // calls are made directly after launching it.
        lifecycleCoroutine.launch {
            statusCardController.updateStatusCards()
            performScanDeviceAction()
        }
        // onDestroy here starts a summary fetch, a snackbar check and a badge update; it does not
        // tear anything down.
        onDestroy()
        showDeviceStatus()
        displayMaliciousAppAlert()
        displayMitmAlertIfApplicable()
    }

    override fun restoreState(outState: Bundle) {
        secureDataHelper.restoreState(outState)
    }

    override fun onAppStart() {
        // Inside one coroutine the steps run in order: record the launch time, clear both filters,
        // notify the job controller, then stop the service.
        lifecycleCoroutine.launch {
            appLaunchTimestampRepository.updateLastRun()
            clearDataFilters()
            statusUpdateJobController.onStateChanged(StatusUpdateType.MANUAL_PAGE_LOAD)
            stopEvdeVelService()
        }
    }

    override fun onStatusCardAdded(statusCard: StatusCard) {
        // Each added card gets an observer. onShown routes to handleStatusCardClick and onHidden
        // routes to onStatusCardButtonClick, so the two card callbacks trigger different action
        // sets.
        statusCard.listener = (object : StatusCardPager.StatusCardObserver() {
            override fun onShown(card: StatusCard) {
                handleStatusCardClick(card.type)
            }

            override fun onHidden(card: StatusCard) {
                this@MainPresenterImpl.onStatusCardButtonClick(card.type)
            }
        })
        view.setStatusCard(statusCard)
    }

    override fun onStatusCardRemoved(statusCard: StatusCard) {
        view.setScanResult(statusCard)
    }

    // Redisplays the stored summary. The security summary is refreshed only when the helper
    // reports it can handle the bundle.
    override fun saveState(state: Bundle) {
        lifecycleCoroutine.launch {
            displaySummaryInfo()
            if (secureDataHelper.canHandle(state)) {
                updateSecuritySummary()
            }
        }
    }

    // Disposing the current subscriptions stops the pending fetch from delivering results. The
    // null then lets the next updateSummary start fresh.
    override fun onPause() {
        disposables?.dispose()
        disposables = null
    }

    override fun onDestroy() {
        // Issues data requests; it is also called from onStop and onResume.
        Logger.debug("Requesting data")
        updateSummary()
        clearSnackbars()
        updateNotificationAlertDot()
    }

    override fun onConnected() {
        // Shows the start error; handleWgStateError later removes it once the tunnel reports UP or
        // BYPASS.
        view.showStatusError(SnackbarErrorType.WG_START_ERROR)
    }

    override fun onError(error: SnackbarErrorType) {
        view.showStatusError(error)
    }

    override fun onStateUpdated(active: Boolean, mandatory: Boolean) {
        // When active, the screen opens with the VPN exemption; otherwise it opens with an empty
        // set, not null.
        val missing = HashSet<ExemptionType>()
        if (active) {
            missing.add(ExemptionType.VPN)
        }
        view.openPermissionScreen(missing)
    }

    override fun onDisconnected() {
        view.showStatusError(SnackbarErrorType.WG_STOP_ERROR)
    }

    override fun onBack() {
        updateNotificationAlertDot()
    }

    // Registers this presenter with the status card controller, reachability manager and snackbar
    // manager. The permission-service listener is added only for the SAL type, and the tunnel
    // listener and callback only for WG; a refresh is then requested with APP_OPENED.
    override fun onBegin() {
        statusCardController.setListener(this)
        defaultNetworkChangeListener.addListener(networkChangeListener)
        snackbarErrorManager.addListener(this)
        val type = serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type
        if (type == ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL){
            evdeVelController.service.addListener(this)
        }

        if (type == ServiceCapabilities.Lorrotro.Vpn.VpnType.WG){
            wgVpnController.addListener(this)
            wgVpnController.addCallback(this)
        }
        permanentServiceRestarter.request(RefreshReason.APP_OPENED)
    }

    override fun onStateChanged(state: PermissionService.ServiceState) {
        // A permission-service state change marks the DNS_PLUS card pending and redraws the pages,
        // if that card is an EvdeVelStatusCard.
        AppLogger.verbose(ModuleKind.DNSP, "Received state change: %s", state)
        val statusCard = statusCardController.getStatusCard(StatusCardType.DNS_PLUS)
        if (statusCard is EvdeVelStatusCard) {
            statusCard.markPending()
            view.onPagesChanged()
        }
    }


    override fun onErrorCleared() {
        view.dismissSnackbar()
    }

    // A tunnel state change clears the stale start or stop error, then refreshes the ACCESS card.
    override fun onStateChanged(state: TunnelState?) {
        handleWgStateError(state)
        onAccessActionComplete()
    }

    private fun onAccessActionComplete() {
        val statusCard = statusCardController.getStatusCard(StatusCardType.ACCESS)
        if (statusCard is AccessStatusCard){
            statusCard.markPending()
            view.onPagesChanged()
        }
    }

    fun updateSummary() {
        // The previous run is cancelled first, so only one run's subscriptions are ever held. The
        // new CompositeDisposable is captured by both observers below, which add their
        // subscriptions to it.
        cancelPendingDisposables()
        val disposable = CompositeDisposable()
        disposables = disposable
        // The progress observer wraps the view and registers its own subscription, so onPause
        // cancels it together with the report subscription.
        val progressTracker = object : ProgressObserver(view){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable.add(d)
            }
        }

        val summaryReportObserver = object : SingleAdapter<SummaryReport>(){
            override fun onError(e: Throwable) {
                Logger.error(e, "error updating summary")
                handleApiError(e)
            }

            override fun onSubscribe(d: Disposable) {
                // Clears the three connectivity-related errors as a new attempt begins. A failure
                // re-adds one of them through handleApiError.
                disposable.add(d)
                snackbarErrorManager.removeError(SnackbarErrorType.API)
                snackbarErrorManager.removeError(SnackbarErrorType.SSL)
                snackbarErrorManager.removeError(SnackbarErrorType.NETWORK)
            }

            override fun onNext(summaryReport: SummaryReport) {
                // A valid report is handed to the risk helper, stored and displayed. An invalid
                // one leaves the previously stored report in place, adds the API snackbar directly
                // without tracking it as an error, and is logged as a broken document.
                lifecycleCoroutine.launch {
                    Logger.debug("Display data")
                    if (summaryReport.isValid()) {
                        Logger.debug("Valid response")
                        secureDataHelper.onRiskReport(summaryReport.riskReport)
                        this@MainPresenterImpl.summaryReport = summaryReport
                        refreshSummary()
                    } else {
                        snackbarErrorManager.addError(SnackbarErrorType.API)
                        logInvalidResponse(summaryReport)
                    }
                }
            }
        }

        // Both observers are handed to the summary manager in a single call; this is the point
        // where the fetch begins.
        summaryManager.subscribe(summaryReportObserver, progressTracker)
    }

}
