/*
 * Sends one named analytics event per call, recording whether the device admin priming screen was
 * accepted or declined.
 */
package com.galnovel.onboarding.adminpriming.presentation

import app.analytics2.AnalyticsLogger
import androidx.lifecycle.ViewModel

class DeviceAdminPrimingViewModel(
    private val analyticsManager: AnalyticsLogger
) : ViewModel() {

    fun trackAccepted() {
        analyticsManager.newEvent("admin_priming_accepted").send()
    }

    fun trackDeclined() {
        analyticsManager.newEvent("admin_priming_declined").send()
    }
}
