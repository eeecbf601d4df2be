/*
 * Holds the state for the notification priming screen: a one-shot Action that the activity
 * consumes and clears, and a PermissionState the activity keeps current. An allow click is routed
 * by the current state: DENIED posts REQUEST_PERMISSION and marks the request, DENIED_PERMANENTLY
 * posts OPEN_SETTINGS, and UNKNOWN or GRANTED only logs an IllegalStateException. When the view
 * model is cleared, analytics record accepted or declined from the last known state.
 */
package com.galnovel.onboarding.notifications.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logging.Logger
import app.protection.ProtectionFeature
import app.state.ServiceController
import priming.PermissionState
import priming.PrimingAnalytics
import priming.PrimingPermissionChecker

class NotificationsPrimingViewModel(
    private val notificationsPrimingAnalytics: PrimingAnalytics,
    private val notificationsPrimingInfoRepository: ServiceController,
    private val notificationPermissionStateProvider: PrimingPermissionChecker
) : ViewModel() {

    /**
     * Null means no pending action. The activity sets it back to null after handling each one.
     */
    private val mutableActionState: MutableLiveData<Action?> = MutableLiveData()
    val actionState: LiveData<Action?> = mutableActionState

    /**
     * Starts as UNKNOWN, so an allow click before the first updatePermissionState posts no action
     * and only logs.
     */
    private val mutablePermissionState: MutableLiveData<PermissionState?> =
        MutableLiveData(PermissionState.UNKNOWN)
    val permissionState: LiveData<PermissionState?> = mutablePermissionState

    /**
     * The prompt is marked on creation. The permission request is marked only when the system
     * permission dialog is launched from the DENIED branch.
     */
    init {
        notificationsPrimingInfoRepository.markPrompted()
    }


    private fun closeScreen() {
        Logger.verbose(ProtectionFeature.NOTIFICATION, "Notification priming screen will be closed.")
        mutableActionState.value = Action.CLOSE
    }

    private fun requestNotificationPermission() {
        Logger.verbose(ProtectionFeature.NOTIFICATION, "Permission is requested. Previous permission state was ${permissionState.value}")
        // A null state is treated as UNKNOWN.
        when (val state = permissionState.value ?: PermissionState.UNKNOWN) {
            PermissionState.UNKNOWN, PermissionState.GRANTED -> Logger.logThrowable(ProtectionFeature.NOTIFICATION, IllegalStateException("Permission shouldn't be requested when state is $state"))
            PermissionState.DENIED -> {
                mutableActionState.value = Action.REQUEST_PERMISSION
                notificationsPrimingInfoRepository.markPermissionRequested()
            }
            PermissionState.DENIED_PERMANENTLY ->  mutableActionState.value = Action.OPEN_SETTINGS
        }
    }

    enum class Action {
        CLOSE,
        OPEN_SETTINGS,
        REQUEST_PERMISSION
    }

    override fun onCleared() {
        // Only a final GRANTED counts as accepted. DENIED, DENIED_PERMANENTLY, UNKNOWN or null all
        // report declined.
        if (permissionState.value == PermissionState.GRANTED) {
            notificationsPrimingAnalytics.trackPrimingAccepted()
        } else {
            notificationsPrimingAnalytics.trackPrimingDeclined()
        }
        super.onCleared()
    }

    fun onAllowClick() {
        notificationsPrimingAnalytics.trackAllowClicked()
        requestNotificationPermission()
    }

    fun onDismiss() {
        notificationsPrimingAnalytics.trackBackClicked()
        closeScreen()
    }

    fun clearAction() {
        mutableActionState.value = null
    }

    fun updatePermissionState(shouldShowRationale: Boolean) {
        // The checker turns the rationale flag into a PermissionState, and the new value replaces
        // the old one.
        mutablePermissionState.value = notificationPermissionStateProvider.checkStatus(shouldShowRationale)
    }

    fun onNotNowClick() {
        notificationsPrimingAnalytics.trackNotNowClicked()
        closeScreen()
    }

}
