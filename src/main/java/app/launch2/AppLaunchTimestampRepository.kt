/*
 * Keeps the two most recent app-run timestamps in encrypted preferences, moving every read and
 * write onto the IO dispatcher.
 */
package app.launch2

import app.time.TrueTimeManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import prefs.encrypted.EncryptedSharedPreferences

class AppLaunchTimestampRepository(private val preferences: EncryptedSharedPreferences,
                                            private val ioDispatcher: CoroutineDispatcher,
                                            private val trueTimeManager: TrueTimeManager) {

    suspend fun getPreviousRun() = withContext(ioDispatcher) {
        preferences.loadLong(PREF_APP_LAUNCH_BEFORE_LAST_RUN)
    }

    /**
     * Moves the stored last run into the before-last slot first, then saves the time from
     * TrueTimeManager as last run; for example, stored 100 and now 250 give before-last 100 and
     * last 250.
     */
    suspend fun updateLastRun() = withContext(ioDispatcher) {
        val currentTime = trueTimeManager.currentTime()
        val lastRun = preferences.loadLong(PREF_APP_LAUNCH_LAST_RUN)

        preferences.saveLong(PREF_APP_LAUNCH_BEFORE_LAST_RUN, lastRun)
        preferences.saveLong(PREF_APP_LAUNCH_LAST_RUN, currentTime)
    }

    companion object {
        private const val PREF_APP_LAUNCH_LAST_RUN = "activity_main_last_run"
        private const val PREF_APP_LAUNCH_BEFORE_LAST_RUN = "activity_main_before_last_run"
    }
}
