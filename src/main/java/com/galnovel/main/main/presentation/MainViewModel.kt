/*
 * Drives the main screen by collecting summary data, network summary, status cards, errors and
 * one-shot UI events from injected managers and exposing each as a StateFlow for the view to
 * observe. Listeners on the loading manager, security detector and card action handler are
 * attached in init and detached in onCleared. The card controller, connection observer and error
 * manager are bound in onStart and released in onDisconnect, so those two calls must be paired. A
 * summary load shows loading, runs the START and LOAD_SUMMARY tasks, and pushes results through
 * summaryListener into the summary, network and card flows. Taps and detector alerts become
 * UiEvent values that the view consumes and then clears.
 */
package com.galnovel.main.main.presentation

import analytics.MainAnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnovel.interfaces.capabilities.preconditions.Precondition
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import com.galnovel.main.log.Feature
import com.galnovel.main.main.card.StatusCardActionHandler
import com.galnovel.main.main.card.StatusCardListener
import com.galnovel.main.main.card.StatusCardPager
import com.galnovel.main.main.card.UserInfoItem
import com.galnovel.main.main.card.view.StatusCard
import com.galnovel.main.main.manager.MainError
import com.galnovel.main.main.view.CardsViewState
import kotlin.collections.t_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import loading.CooldownTimer
import loading.TasksLoadingManager
import logging.FeatureLogger
import manager.LaunchInitializer
import manager.MainCallbacks
import manager.MainErrorManager
import manager.NetworkConnectionObserver
import manager.SecurityAlertDetector
import manager.SecurityEvent
import network.NetworkSummary
import notification.AppNotificationStateProvider
import scheduler.MainScheduler
import statuscard.StatusCardCallbacks
import statuscard.StatusCardController
import summary.SummaryData
import summary.SummaryListener
import summary.SummaryResult
import summary.SummaryUpdater
import uistate.SummaryUiState

class MainViewModel(
    private val mainErrorManager: MainErrorManager,
    private val mainAnalyticsLogger: MainAnalyticsLogger,
    private val mainScheduler: MainScheduler,
    private val securityAlertDetector: SecurityAlertDetector,
    private val networkConnectionObserver: NetworkConnectionObserver,
    private val launchInitializer: LaunchInitializer,
    private val appNotificationStateProvider: AppNotificationStateProvider,
    private val summaryUpdater: SummaryUpdater,
    private val statusCardController: StatusCardController,
    private val statusCardActionHandler: StatusCardActionHandler,
    private val cooldownTimer: CooldownTimer,
    private val tasksLoadingManager: TasksLoadingManager<LoadingTask>,
) : ViewModel(), MainCallbacks, StatusCardCallbacks {

    /**
     * Holds the last UiEvent until clearUiEvent resets it. StateFlow skips a value equal to the
     * current one, so setting the same data object twice in a row without clearing in between
     * reaches collectors only once.
     */
    private val _uiEvent = MutableStateFlow<UiEvent?>(null)
    private val _mainError = MutableStateFlow<MainError?>(null)
    private val _mainState = MutableStateFlow(MainState())
    private val _statusCards = MutableStateFlow<List<StatusCard>>(emptyList())
    private val _cardsViewState = MutableStateFlow<CardsViewState?>(null)
    /**
     * Only setProgressVisible drives this flag, while _loadingVisible below follows the task
     * loading cycle; they are exposed separately as loading and loadingStateFlow.
     */
    private val _loading = MutableStateFlow(true)
    private val _summaryUiState = MutableStateFlow<SummaryUiState?>(null)
    private val _networkSummary = MutableStateFlow<NetworkSummary?>(null)
    private val _loadingVisible = MutableStateFlow(false)
    /**
     * Last progress fraction reported by the tasks loading manager's listener.
     */
    private val _progress = MutableStateFlow(0f)

    val loadingStateFlow: StateFlow<Boolean> = _loadingVisible
    val progress: StateFlow<Float> = _progress

    val mainStateFlow: StateFlow<MainState> = _mainState
    val statusCardsFlow: StateFlow<List<StatusCard>> = _statusCards

    val networkSummary: StateFlow<NetworkSummary?> = _networkSummary
    val mainError: StateFlow<MainError?> = _mainError
    val uiEvent: StateFlow<UiEvent?> = _uiEvent

    val summaryStateFlow: StateFlow<SummaryUiState?> = _summaryUiState
    val cardsViewStateFlow: StateFlow<CardsViewState?> = _cardsViewState
    val loading: StateFlow<Boolean> = _loading

    init {
        // Hides the loading indicator when the manager reports completion and mirrors each
        // progress report into _progress.
        tasksLoadingManager.setListener(object : TasksLoadingManager.Listener {
            override fun onComplete() {
                _loadingVisible.value = false
            }

            override fun onProgress(progress: Float) {
                _progress.value = progress
            }
        })

        securityAlertDetector.setListener(::handleSecurityEvent)
        statusCardActionHandler.setListener(object : StatusCardListener {
            override fun showError(error: MainError) {
                setError(error)
            }

            override fun dismissError(error: MainError) {
                this@MainViewModel.dismissError(error)
            }

            override fun cardTypeClick(cardType: StatusCard.Type) {
                handleCardType(cardType)
            }

            override fun cardAction(statusCardUIAction: UserInfoItem) {
                handleCardAction(statusCardUIAction)
            }
        })
        // Runs the launch initializer once per view model instance; viewModelScope cancels it when
        // the view model is cleared.
        viewModelScope.launch { launchInitializer.launch() }
    }

    /**
     * loadSummaryData dismisses only the API, SSL and NETWORK errors, then clearErrors asks the
     * manager to clear the rest before the notification state is reloaded.
     */
    fun requestSummaryData() {
        FeatureLogger.log(Feature.SUMMARY, "Requesting data")
        loadSummaryData()
        clearErrors()
        loadNotificationState()
    }

    /**
     * Undoes onStart by detaching the card controller listener, stopping connectivity observation
     * and unregistering from the error manager.
     */
    fun onDisconnect() {
        statusCardController.setListener(null)
        networkConnectionObserver.stop()
        mainErrorManager.unregister(this)
    }

    fun clearError() {
        _mainError.value = null
    }

    fun clearUiEvent() {
        _uiEvent.value = null
    }

    fun refreshNotificationState() {
        loadNotificationState()
    }

    /**
     * Reloads and restarts the scheduler only when the cooldown has expired, resetting the timer
     * before reloading. While the cooldown is running, the view gets FakeLoading instead of a real
     * request.
     */
    fun onRetry() {
        if (cooldownTimer.isExpired()) {
            cooldownTimer.reset()
            requestSummaryData()
            mainScheduler.start()
        } else {
            setUiEvent(UiEvent.FakeLoading)
        }
    }

    /**
     * The launched block dismisses any scan and badge cards, reloads the cards view state and
     * refreshes the detector and cards. requestSummaryData is called right after without waiting
     * for that block.
     */
    fun onRefreshStatusCards() {
        viewModelScope.launch {
            handleCardType(StatusCard.Type.SCAN_DEVICE)
            handleCardType(StatusCard.Type.BADGE)
            _cardsViewState.value = summaryUpdater.cardsState()
            securityAlertDetector.refresh()
            statusCardController.refreshCards()
        }

        requestSummaryData()
    }

    /**
     * Binds this view model as the card controller listener and reloads summary data on every
     * connectivity change via onConnectionChanged.
     */
    fun onStart() {
        statusCardController.setListener(this)
        networkConnectionObserver.observe { onConnectionChanged() }
        mainErrorManager.register(this)
    }

    override fun onSnackbarDismissed() {
        setUiEvent(UiEvent.ClearSnackbarError)
    }

    fun onCardSelected(position: Int) {
        selectCard(position)
    }

    override fun onError(error: MainError) {
        setError(error)
    }

    fun setProgressVisible(visibilityState: Int) {
        // Only states 0 and 1 change the flag; other values are ignored
        when (visibilityState) {
            0 -> _loading.value = true
            1 -> _loading.value = false
        }
    }

    fun onCardClick(position: Int) {
        selectCard(position)
    }

    override fun onCardRemoved(statusCard: StatusCard) {
        updateCards { it.remove(statusCard) }
    }

    /**
     * Each added card gets a listener whose enable and disable requests run as coroutines in
     * viewModelScope before the card joins the list.
     */
    override fun onCardAdded(statusCard: StatusCard) {
        statusCard.setListener(object : StatusCardPager.OnCardClickListener {
            override fun onEnable(statusCard: StatusCard) {
                viewModelScope.launch { statusCardActionHandler.enable(statusCard.type) }
            }

            override fun onDisable(statusCard: StatusCard) {
                viewModelScope.launch { statusCardActionHandler.disable(statusCard.type) }
            }
        })

        updateCards { it.add(statusCard) }
    }

    /**
     * Shows loading, gives the manager both LoadingTask entries and runs START directly. A
     * coroutine then subscribes summaryListener and runs LOAD_SUMMARY before hiding loading again.
     * Connection-related errors are dismissed first so they don't stay visible from an earlier
     * attempt.
     */
    private fun loadSummaryData() {
        startLoading()
        with(mainErrorManager) {
            dismiss(MainError.API)
            dismiss(MainError.SSL)
            dismiss(MainError.NETWORK)
        }

        viewModelScope.launch {
            summaryUpdater.subscribe(summaryListener)
            tasksLoadingManager.runTask(LoadingTask.LOAD_SUMMARY)

            _loadingVisible.value = false
        }
    }

    /**
     * Stores the fetched notification state in MainState's loading field via copy, leaving
     * selectedCard and the other fields unchanged.
     */
    private fun loadNotificationState() {
        viewModelScope.launch {
            val enabled = appNotificationStateProvider.fetchState()
            _mainState.value = _mainState.value.copy(loading = enabled)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set only
     * after init finishes. Code reached from init must not use it, or it would still be null.
     */
    private val summaryListener = object : SummaryListener {
        override fun onSummary(summary: SummaryResult) {
            setSummaryState(summary.summaryData)
            setNetworkSummary(summary.networkSummary)
        }

        override fun onError(error: MainError) {
            reportError(error)
        }
    }

    /**
     * Each summary error goes both to the error manager and to analytics.
     */
    private fun reportError(error: MainError) {
        mainErrorManager.report(error)
        mainAnalyticsLogger.logError(error)
    }

    private fun clearErrors() {
        mainErrorManager.clear()
    }

    /**
     * A connectivity change restarts the security detector in a coroutine, then clears errors and
     * reloads the summary.
     */
    private fun onConnectionChanged() {
        FeatureLogger.log(Feature.NETWORK, "onConnectionChanged")
        viewModelScope.launch { securityAlertDetector.start() }
        clearErrors()
        loadSummaryData()
    }

    private fun handleSecurityEvent(event: SecurityEvent) {
        when (event) {
            is SecurityEvent.MaliciousAppDetected -> setUiEvent(UiEvent.OpenOmdAlertScreen(event.maliciousApp))
            is SecurityEvent.MitmDetected -> setUiEvent(UiEvent.OpenMitmAlertScreen)
        }
    }

    private fun handleCardAction(action: UserInfoItem) {
        when (action) {
            is UserInfoItem.Scan -> setUiEvent(UiEvent.OpenScan)
            is UserInfoItem.Badge -> setUiEvent(UiEvent.OpenBadgeControlScreen)
            is UserInfoItem.Nfc -> setUiEvent(UiEvent.OpenNfcSettings)
            is UserInfoItem.Security -> setUiEvent(UiEvent.OpenSecurity)
            is UserInfoItem.Onboarding -> setUiEvent(UiEvent.OpenOnboarding(action.preconditions))
            is UserInfoItem.DataPolicy -> setUiEvent(UiEvent.OpenDataPolicy)
            is UserInfoItem.RestrictionSettings -> setUiEvent(UiEvent.OpenRestrictionSettings)
            is UserInfoItem.NotificationSettings -> setUiEvent(UiEvent.OpenNotificationSettings)
            is UserInfoItem.BatteryWhitelisting -> setUiEvent(UiEvent.OpenBatteryWhitelistingSettings)
        }
    }

    /**
     * If no card of this type is shown, nothing happens. Otherwise the card is dismissed and
     * RefreshStatusCards is emitted.
     */
    private fun handleCardType(type: StatusCard.Type) {
        statusCardController.findCard(type)?.apply {
            dismiss()
            setUiEvent(UiEvent.RefreshStatusCards)
        }
    }

    private fun dismissError(error: MainError) {
        mainErrorManager.dismiss(error)
    }

    private fun setError(error: MainError?) {
        _mainError.value = error
    }

    private fun setUiEvent(event: UiEvent?) {
        _uiEvent.value = event
    }

    private fun startLoading() {
        _loadingVisible.value = true
        tasksLoadingManager.setTasks(LoadingTask.entries)
        tasksLoadingManager.runTask(LoadingTask.START)
    }

    /**
     * Out-of-range positions select nothing: with three cards, position 5 makes getOrNull return
     * null, so selectedCard becomes null.
     */
    private fun selectCard(position: Int) {
        val card = _statusCards.value.getOrNull(position)
        _mainState.value = _mainState.value.copy(selectedCard = card)
    }

    /**
     * A null summary clears the flow but leaves the controller's cards as they are.
     */
    private fun setNetworkSummary(summary: NetworkSummary?) {
        _networkSummary.value = summary

        summary?.let { statusCardController.update(it.cards, it.details) }
    }

    /**
     * Publishes the summary state, then hands its cards and data to the controller to show.
     */
    private fun setSummaryState(summary: SummaryData) {
        _summaryUiState.value = summary.state
        statusCardController.show(summary.cards, summary.data)
    }

    /**
     * Mutates a copy and assigns it back so collectors get a new list. If the action changes
     * nothing, such as removing a card not in the list, the copy equals the old list and StateFlow
     * emits nothing.
     */
    private fun updateCards(action: (cards: MutableList<StatusCard>) -> Unit) {
        val cards = _statusCards.value.toMutableList()
        action(cards)
        t_2.w(cards)
        _statusCards.value = cards
    }

    /**
     * Detaches only the listeners set in init; the onStart bindings are released by onDisconnect.
     */
    override fun onCleared() {
        tasksLoadingManager.setListener(null)
        securityAlertDetector.setListener(null)
        statusCardActionHandler.setListener(null)
    }

    /**
     * Both entries are handed to the loading manager in startLoading. START runs there and
     * LOAD_SUMMARY runs in the summary coroutine.
     */
    enum class LoadingTask {
        START, LOAD_SUMMARY
    }

    /**
     * Navigation and UI commands delivered through uiEvent; clearUiEvent resets the flow to null
     * once the view has handled one.
     */
    sealed class UiEvent {
        data object OpenScan : UiEvent()
        data object OpenSecurity : UiEvent()
        data object OpenBadgeControlScreen : UiEvent()
        data object OpenNfcSettings : UiEvent()
        data object OpenDataPolicy : UiEvent()
        data object OpenRestrictionSettings : UiEvent()
        data object OpenNotificationSettings : UiEvent()
        data object OpenBatteryWhitelistingSettings : UiEvent()
        data object OpenMitmAlertScreen : UiEvent()
        data object FakeLoading : UiEvent()
        data object ClearSnackbarError : UiEvent()
        data class OpenOmdAlertScreen(val maliciousApp: MaliciousApp) : UiEvent()
        data class OpenOnboarding(val preconditions: Set<Precondition>) : UiEvent()
        data object RefreshStatusCards : UiEvent()
    }
}
