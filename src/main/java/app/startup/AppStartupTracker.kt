package app.startup

import app.analytics2.AnalyticsLogger
import app.prefs.PreferencesStore
import app.time.TrueTimeManager

class AppStartupTracker(
    private val analyticsManager: AnalyticsLogger,
    private val encryptedPreferencesRepository: PreferencesStore,
    private val trueTimeManager: TrueTimeManager
) {

    /**
     * Logs the app start event with the time elapsed since the previously recorded start.
     */
    fun recordAppStart() {
        val startTime = encryptedPreferencesRepository.getLong(PREF_LAST_ON_CREATE_TIME, 0L)
        val currentTime = trueTimeManager.currentTime()
        val analyticsEvent = analyticsManager.newEvent("app_started")
        // A stored 0 means no earlier start was recorded, so the first launch logs no duration.
        if (startTime != 0L) {
            val startupTime = currentTime - startTime
            analyticsEvent.setDuration(startupTime)
        }
        analyticsEvent.log()
        // Saved after logging, so the next launch measures from this one. For example, 5000 then
        // 8000 gives 3000.
        encryptedPreferencesRepository.putLong(PREF_LAST_ON_CREATE_TIME, currentTime)
    }

    companion object {
        private const val PREF_LAST_ON_CREATE_TIME = "pref_last_on_create"
    }
}
