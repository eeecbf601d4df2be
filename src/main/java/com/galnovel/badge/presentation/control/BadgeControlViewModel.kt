/*
 * Backs the badge control screen by turning user taps, authentication results and badge state
 * machine events into observable screen state. The screen state comes from the UI state provider,
 * the card name comes from the user repository, and this class itself sets the dialog type and
 * navigation target. Action taps are routed by the current UI state to authentication, refresh,
 * removal, closing or the NFC settings. State machine events clear the authenticating flag and may
 * open a result dialog. Navigation values stay set until the UI calls onNavigationHandled.
 */
package com.galnovel.badge.presentation.control

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnovel.badge.log.Feature
import com.galnovel.badge.manager.BadgeFsm
import com.galnovel.badge.manager.FsmEventProvider
import com.galnovel.badge.presentation.control.composables.BadgeDialogType
import com.galnovel.interfaces.auth.data.SeltaVel
import logging.FeatureLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import analytics.BadgeAnalyticsLogger
import controller.BadgeController
import scheduler.BadgeCredentialsRefreshScheduler
import uistate.BadgeScreenUiStateProvider
import user.UserRepository
import debug.DebugCapabilities
import uimodel.BadgeUiState

/**
 * The mutable flows are private and only read-only views are exposed, so only this class changes
 * the card, dialog and navigation values.
 */
internal class BadgeControlViewModel(
    private val badgeAnalyticsLogger: BadgeAnalyticsLogger,
    private val badgeController: BadgeController,
    private val badgeCredentialsRefreshScheduler: BadgeCredentialsRefreshScheduler,
    private val badgeScreenUiStateProvider: BadgeScreenUiStateProvider,
    private val userRepository: UserRepository,
    debugCapabilities: DebugCapabilities,
    fsmEventProvider: FsmEventProvider,
) : ViewModel() {
    /**
     * name receives the fetched user id, which stays null when the repository returns none.
     */
    data class CardDetails(val name: String? = null)

    sealed class Navigation {
        data object NavigateToAuthentication : Navigation()
        data object NavigateUp : Navigation()
        data object NavigateToNfcSettings : Navigation()
    }

    /**
     * Epoch millis written by startAuthentication and read in onAuthenticationFinished; for
     * example, a start at 1000 and a finish at 4500 log a duration of 3500.
     */
    private var authStartTime = 0L

    /**
     * Lazily starts collecting the provider at the first subscriber and keeps collecting for the
     * life of viewModelScope; Idle is shown until the provider's first emission.
     */
    val uiState: StateFlow<BadgeUiState> = badgeScreenUiStateProvider.observeUiState()
        .stateIn(viewModelScope, SharingStarted.Lazily, BadgeUiState.Idle)

    private val _cardDetails = MutableStateFlow(CardDetails())
    val cardDetails = _cardDetails.asStateFlow()

    private val _dialogType = MutableStateFlow(BadgeDialogType.NONE)
    val dialogType = _dialogType.asStateFlow()

    /**
     * Null means no pending navigation. Because StateFlow skips equal values, setting the same
     * object again without clearing it through onNavigationHandled emits nothing new.
     */
    private val _navigation = MutableStateFlow<Navigation?>(null)
    val navigation = _navigation.asStateFlow()

    /**
     * Read once at construction, so later capability changes are not seen.
     */
    private val debugEnabled: Boolean = debugCapabilities.isDebugEnabled()

    val isDebugEnabled: Boolean
        get() = debugEnabled

    init {
        // The fetch runs in a coroutine so it does not block construction; a missing id is logged,
        // yet CardDetails is still set with a null name.
        viewModelScope.launch {
            val userId = userRepository.fetchUserId()
            if (userId == null) badgeAnalyticsLogger.logMissingUserId()
            _cardDetails.value = CardDetails(userId)
        }

        // Each event is handled in arrival order while viewModelScope is active.
        fsmEventProvider.events().onEach(this::handleFsmEvent).launchIn(viewModelScope)
    }

    fun onAuthenticationFinished(auth: SeltaVel?) {
        FeatureLogger.info(Feature.EMPLOYEE_BADGE, "... authentication finished")

        // A null auth and a null accessToken both lead to the warning branch, which creates no
        // badge and logs no duration.
        val idTokenValue = auth?.accessToken
        if (idTokenValue != null) {
            val authDuration = System.currentTimeMillis() - authStartTime
            badgeAnalyticsLogger.logAuthenticationDuration(authDuration)

            badgeController.createBadge(idTokenValue)
        } else {
            FeatureLogger.warn(Feature.EMPLOYEE_BADGE, "Id token is missing after authentication")
        }

        // Runs on both branches, so the authenticating flag is cleared even when the token is
        // missing.
        badgeScreenUiStateProvider.setAuthenticating(false)
    }

    fun onBadgeAction(badgeUiState: BadgeUiState) {
        // Idle taps are neither logged to analytics nor dispatched.
        if (badgeUiState != BadgeUiState.Idle) {
            badgeAnalyticsLogger.logAction(badgeUiState)
            handleAction(badgeUiState)
        }
    }

    fun onDialogConfirmed() {
        // The value is captured before the reset, so the when acts on the dialog that was shown
        // while the dialog closes in every case.
        val dialogType = dialogType.value
        _dialogType.value = BadgeDialogType.NONE

        when (dialogType) {
            // Only the remove confirmation triggers work; confirming any other dialog only writes
            // a log line.
            BadgeDialogType.REMOVE_BADGE -> {
                badgeAnalyticsLogger.logRemoveBadge()
                removeBadge()
            }

            else -> FeatureLogger.info(Feature.EMPLOYEE_BADGE, "Dialog confirmed: $dialogType")
        }
    }

    fun onDialogDismissed() {
        _dialogType.value = BadgeDialogType.NONE
    }

    fun onNavigationHandled() {
        _navigation.value = null
    }

    fun onBackPressed() {
        _navigation.value = Navigation.NavigateUp
    }

    /**
     * Uses the same scheduler refresh as the RefreshAction button.
     */
    fun onRefreshRequested() {
        refreshCredentials()
    }

    /**
     * Only opens the confirmation dialog; deletion waits for onDialogConfirmed.
     */
    fun onRemoveBadgeRequested() {
        _dialogType.value = BadgeDialogType.REMOVE_BADGE
    }

    private fun handleAction(badgeUiState: BadgeUiState) {
        FeatureLogger.info(
            Feature.EMPLOYEE_BADGE,
            "Action button tapped while on screen: $badgeUiState"
        )

        when (badgeUiState) {
            is BadgeUiState.StartAuthenticationAction -> {
                startAuthentication()
            }

            is BadgeUiState.RefreshAction -> {
                refreshCredentials()
            }

            is BadgeUiState.RemoveBadgeAction -> {
                removeBadge()
            }

            is BadgeUiState.ConditionalAction -> {
                // A true condition closes the screen, and a false one sends the user to NFC
                // settings.
                if (badgeUiState.condition) {
                    closeScreen()
                } else {
                    navigateToNfcSettings()
                }
            }

            is BadgeUiState.Idle -> {
                FeatureLogger.error(
                    Feature.EMPLOYEE_BADGE,
                    IllegalStateException("Badge action pressed in unknown state"),
                )
            }
        }
    }

    private fun startAuthentication() {
        // The flag is later cleared by onAuthenticationFinished or by any state machine event.
        badgeScreenUiStateProvider.setAuthenticating(true)
        FeatureLogger.info(Feature.EMPLOYEE_BADGE, "Starting authentication...")
        authStartTime = System.currentTimeMillis()
        _navigation.value = Navigation.NavigateToAuthentication
    }

    private fun closeScreen() {
        FeatureLogger.debug(Feature.EMPLOYEE_BADGE, "Closing badge screen...")
        _navigation.value = Navigation.NavigateUp
    }

    private fun navigateToNfcSettings() {
        _navigation.value = Navigation.NavigateToNfcSettings
    }

    private fun removeBadge() {
        badgeController.deleteBadge()
    }

    private fun refreshCredentials() {
        badgeCredentialsRefreshScheduler.refresh()
    }

    private fun handleFsmEvent(fsmEvent: BadgeFsm.FsmEvent) {
        FeatureLogger.info(
            Feature.EMPLOYEE_BADGE,
            "Showing dialog for FSM event: $fsmEvent"
        )

        // Every event clears the flag, including those ignored below.
        badgeScreenUiStateProvider.setAuthenticating(false)

        when (fsmEvent) {
            BadgeFsm.FsmEvent.CREATE_ERROR -> _dialogType.value = BadgeDialogType.CREATE_BADGE_FAILED
            // Activation errors go to analytics but open no dialog.
            BadgeFsm.FsmEvent.ACTIVATION_ERROR -> badgeAnalyticsLogger.logActivationError()
            BadgeFsm.FsmEvent.CREDENTIALS_DELETED -> _dialogType.value = BadgeDialogType.REMOVE_BADGE_SUCCESS
            BadgeFsm.FsmEvent.REFRESH_ERROR -> _dialogType.value = BadgeDialogType.REFRESH_BADGE_FAILED
            // This is the only event that both logs to analytics and opens a dialog.
            BadgeFsm.FsmEvent.RISK_LEVEL_EXCEEDED -> {
                badgeAnalyticsLogger.logRiskScoreExceeded()
                _dialogType.value = BadgeDialogType.RISK_SCORE_EXCEEDED
            }

            else -> {/* ignore */
            }
        }
    }
}
