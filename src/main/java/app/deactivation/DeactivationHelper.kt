/*
 * Deactivates the app for a given ResetReason, choosing a route by whether the app is in the
 * foreground. In the foreground it launches the intent built by createStopIntent. If that launch
 * throws SecurityException or IllegalStateException, it falls back to the background route. The
 * background route calls the deactivator's fetch and, for ADMIN_REMOVED_DEVICE only, then shows a
 * notification.
 */
package app.deactivation

import activation.ActivationType
import android.content.Context
import androidx.core.content.ContextCompat
import app.intent.ServiceIntentFactory
import app.launch.AppLaunchTracker
import app.logging.Logger
import app.reset.ResetReason
import com.galnovel.enrollment.deactivation.presentation.DeactivationNotifier
import remote.RemoteFetcher

class DeactivationHelper(
    private val context: Context,
    private val foregroundManager: AppLaunchTracker,
    private val deauthActivityNavigation: ServiceIntentFactory,
    private val deactivator: RemoteFetcher,
    private val deactivationNotificationManager: DeactivationNotifier
) {
    suspend fun deactivate(reason: ResetReason) {
        if (foregroundManager.isAppInForeground) {
            startActivityOrFallback(reason)
        } else {
            deactivateInBackground(reason)
        }
    }

    private suspend fun startActivityOrFallback(reason: ResetReason) {
        try {
            startDeactivationActivity(reason)
        } catch (runtimeException: RuntimeException) {
            Logger.errorWithThrowable(ActivationType.DEACTIVATION, runtimeException, "Deactivation activity failed to start")
            // Only these two launch failures switch to the background route; any other
            // RuntimeException is logged above and then rethrown to the caller.
            if (runtimeException is SecurityException || runtimeException is IllegalStateException) {
                // the activity could not be started, deactivate without it
                deactivateInBackground(reason)
            } else {
                throw runtimeException
            }
        }
    }

    private fun startDeactivationActivity(reason: ResetReason) {
        val intent = deauthActivityNavigation.createStopIntent(reason)
        ContextCompat.startActivity(context, intent, null)
    }

    private suspend fun deactivateInBackground(reason: ResetReason) {
        deactivator.fetch(reason)
        // The notification follows fetch, so it is skipped whenever fetch throws.
        if (reason == ResetReason.ADMIN_REMOVED_DEVICE) {
            deactivationNotificationManager.showDeactivationNotification()
        }
    }
}
