/*
 * Records when the app was last brought to the foreground by listening to activity lifecycle
 * events and storing a millisecond timestamp in preferences. Nothing is stored until startTracking
 * has been called with the Application. lastLaunchTime reads the same key back.
 */
package app.launch

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import app.prefs.PreferencesStore
import org.joda.time.DateTime

class AppLaunchTracker(private val preferences: PreferencesStore) {

    /**
     * Yields 0 until the first foreground resume has been recorded.
     */
    val lastLaunchTime: Long
        get() = preferences.getLong(LAST_LAUNCH_KEY, 0)

    fun startTracking(application: Application) {
        registerLaunchCallbacks(application)
    }

    private fun registerLaunchCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Each resume while the app is in the foreground overwrites the stored time, so
                // moving between activities updates it too, not just a cold start.
                if (isAppInForeground) {
                    preferences.putLong(LAST_LAUNCH_KEY, DateTime.now().millis)
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    val isAppInForeground: Boolean
        get() {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            return if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Foreground importance caused only by another process using this app's provider
                // or service does not count as the app being open.
                when (info.importanceReasonCode) {
                    ActivityManager.RunningAppProcessInfo.REASON_PROVIDER_IN_USE, ActivityManager.RunningAppProcessInfo.REASON_SERVICE_IN_USE -> false
                    else -> true
                }
            } else {
                false
            }
        }

    companion object {
        private const val LAST_LAUNCH_KEY = "last_launch_time"
    }
}
