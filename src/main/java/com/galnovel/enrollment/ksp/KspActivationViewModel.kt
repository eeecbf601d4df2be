/*
 * activate stops the injected MediaController and then sends a "ksp_activation_triggered"
 * analytics event.
 */
package com.galnovel.enrollment.ksp

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsLogger
import listeners.MediaController

class KspActivationViewModel(
    private val dallaRiaJobController: MediaController,
    private val analyticsManager: AnalyticsLogger
) : ViewModel() {

    private fun trackActivation() {
        analyticsManager.newEvent("ksp_activation_triggered").send()
    }

    /**
     * The event is sent only after stop returns, so an exception from stop skips tracking.
     */
    fun activate() {
        dallaRiaJobController.stop()
        trackActivation()
    }
}
