/*
 * Logs a receivers_registered analytics event on each call and stores that call's time. The next
 * call then attaches the time elapsed since the previous call as the event's duration.
 */
package com.galnovel.main.receiver

import app.analytics2.AnalyticsLogger
import app.prefs.PreferencesStore
import app.time.TrueTimeManager

/**
 * Tracks the time between broadcast receiver registrations.
 */
class BroadcastReceiverTracker(
        analyticsManager: AnalyticsLogger,
        encryptedPreferencesRepository: PreferencesStore,
        trueTimeManager: TrueTimeManager) {
    private val analytics: AnalyticsLogger = analyticsManager
    private val preferences: PreferencesStore = encryptedPreferencesRepository
    private val trueTime: TrueTimeManager = trueTimeManager

    companion object {
        private const val PREF_LAST_REGISTER = "pref_last_register"
        private const val EVT_RECEIVERS_REGISTERED = "receivers_registered"
    }

    fun recordRegistrationDuration() {
        val start = preferences.getLong(PREF_LAST_REGISTER, 0L)
        val now = trueTime.currentTime()
        val analyticsEvent = analytics
            .newEvent(EVT_RECEIVERS_REGISTERED)
        // 0 is the default for a missing preference, so the very first call logs the event with no
        // duration. For example, a stored 1000 and now 4000 give a duration of 3000.
        if (start != 0L) {
            analyticsEvent.setDuration(now - start)
        }
        analyticsEvent.log()
        // The time is stored after logging, so the next call measures from this moment.
        preferences.putLong(PREF_LAST_REGISTER, now)
    }
}
