/*
 * Turns priming-screen actions into events for the activity plus analytics. Allow emits
 * SHOW_REQUEST, while not now and back emit CLOSE, each with a click event; a resume with the
 * exemption already granted also emits CLOSE. When cleared, it logs the outcome from the exemption
 * state at that moment.
 */
package com.galnovel.onboarding.battery.presentation

import app.analytics2.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import power.PowerStateInfoProvider
import app.state.Switchable

class BatteryOptimizationPrimingViewModel(
    private val batteryOptimizationPrimingInfoRepository: Switchable,
    private val powerStateInfoProvider: PowerStateInfoProvider,
    private val analyticsManager: AnalyticsLogger
) : ViewModel() {
    /**
     * Written with setValue, so every emitter here must run on the main thread; the activity sees
     * only the read-only events.
     */
    private val mutableEvents = MutableLiveData<BatteryOptimizationEvent>()
    val events: LiveData<BatteryOptimizationEvent> = mutableEvents

    private fun emitClose() {
        mutableEvents.value = BatteryOptimizationEvent.CLOSE
    }

    // Reports whether the user ended up granting the exemption
    private fun trackPromptResult() {
        analyticsManager.newEvent(
            if (powerStateInfoProvider.isBatteryWhitelisted()) {
                "battery_optimization_priming_accepted"
            } else {
                "battery_optimization_priming_declined"
            }
        ).send()
    }

    private fun trackEvent(eventName: String) {
        analyticsManager.clickEvent(eventName).send()
    }

    /**
     * Clearing happens when the activity finishes for good, not on rotation, so the outcome is
     * logged once per visit.
     */
    override fun onCleared() {
        trackPromptResult()
        super.onCleared()
    }

    fun onAllowClicked() {
        mutableEvents.value = BatteryOptimizationEvent.SHOW_REQUEST
        trackEvent("battery_optimization_allow")
    }

    fun onBackPressed() {
        emitClose()
        trackEvent("battery_optimization_back")
    }

    fun onNotNowClicked() {
        emitClose()
        trackEvent("battery_optimization_not_now")
    }

    fun recordPrompted() {
        batteryOptimizationPrimingInfoRepository.toggle()
    }

    fun onResumeCheck() {
        // For example, resuming after the user grants the exemption returns true here and closes
        // the screen.
        if (powerStateInfoProvider.isBatteryWhitelisted()) {
            emitClose()
        }
    }

    enum class BatteryOptimizationEvent {
        CLOSE,
        SHOW_REQUEST
    }
}
