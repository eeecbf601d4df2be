/*
 * Tears down what an activated device has set up: scheduled jobs, notifications, stored state, the
 * messaging token, preferences, pending requests and restrictions, then gives up device admin.
 * deactivateComponents runs these steps in sequence on the given dispatcher without honoring
 * cancellation. The admin removal sits in a finally block, so it runs even when an earlier step
 * throws. Removing device admin may not take effect at once, so its state is polled for a bounded
 * time and an analytics event is recorded if it stays active.
 */
package deactivation

import activation.ActivationType
import app.analytics2.AnalyticsLogger
import capabilities.CapabilitiesRepository
import app.device.LocalRequestHandler
import app.device.RemoteRequestHandler
import device.admin.DeviceAdminController
import app.jobs.JobSchedulerHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.logging.Logger
import app.notification.LocalNotificationManager
import app.prefs.PreferencesStore
import app.restrictions2.RestrictionsManager
import state.TunnelStateStore
import app.suspend.SuspendAction
import pridafen.SuspendTask
import app.tunnel.TunnelController
import java.io.IOException

open class DefaultDeactivator(
    private val notificationManager: LocalNotificationManager,
    private val userDataStorage: TunnelController,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val fcmDeactivator: SuspendTask,
    private val deviceAdminManager: DeviceAdminController,
    private val jobManager: JobSchedulerHelper,
    private val analyticsManager: AnalyticsLogger,
    private val appRestrictionsRetriever: RestrictionsManager,
    private val userPropertiesController: TunnelStateStore,
    private val encryptedPreferencesRepository: PreferencesStore,
    private val statusUpdateDeactivator: LocalRequestHandler,
    private val selviMexUpdateDeactivator: RemoteRequestHandler,
    private val appNotificationsDeactivator: SuspendAction,
    private val defaultDispatcher: CoroutineDispatcher
) {
    companion object {
        /**
         * Polling every 50 ms against a 1000 ms timeout gives roughly 20 checks before giving up.
         */
        private const val CHECK_INTERVAL = 50L
        private const val TIMEOUT_MS = 1000L
        private const val EVENT_DEVICE_ADMIN_NOT_REMOVED = "deactivation_device_admin_not_removed"
    }

    // Runs to completion even if the caller gets cancelled
    open suspend fun deactivateComponents() = withContext(NonCancellable + defaultDispatcher) {
        try {
            jobManager.cancelAllJobs()
            notificationManager.cancelAll()
            userPropertiesController.clear()
            serviceCapabilitiesRepository.refresh()
            // A failure to delete the token is logged and swallowed, so the later steps still run;
            // any other exception skips the rest of the try block.
            deactivateFirebaseMessaging()
            // Clearing preferences here also removes the country and roaming keys stored through
            // the same preferences store type, if it is the same instance.
            encryptedPreferencesRepository.clear()
            statusUpdateDeactivator.performLocalRequest()
            selviMexUpdateDeactivator.performRemoteRequest()
            appNotificationsDeactivator.clear()
            appRestrictionsRetriever.invalidate()
            userDataStorage.fetchConfig()
        } finally {
            deactivateDeviceAdmin()
        }
    }

    private suspend fun deactivateFirebaseMessaging() {
        try {
            fcmDeactivator.execute()
        } catch (e: IOException) {
            Logger.errorWithThrowable(ActivationType.DEACTIVATION, e, "Could not delete token")
        }
    }

    private suspend fun deactivateDeviceAdmin() {
        deviceAdminManager.unlockDeviceAdmin()
        deviceAdminManager.removeAdmin()
        // Polling starts only if the admin is still active right after removeAdmin returns;
        // otherwise the method ends without waiting or logging.
        if (deviceAdminManager.isAdminActive) waitUntilDeviceAdminRemoved()
    }

    private suspend fun waitUntilDeviceAdminRemoved() {
        Logger.verbose(ActivationType.DEACTIVATION, "Wait for device admin deactivation")
        try {
            withTimeout(TIMEOUT_MS) {
                while (deviceAdminManager.isAdminActive) {
                    delay(CHECK_INTERVAL)
                }
                Logger.verbose(ActivationType.DEACTIVATION, "Device admin deactivation successful")
            }
        } catch (timeout: TimeoutCancellationException) {
            // The timeout is logged and reported but not rethrown, so deactivateComponents still
            // finishes normally.
            Logger.assertion(ActivationType.DEACTIVATION, "Failed to remove device admin")
            analyticsManager.newEvent(EVENT_DEVICE_ADMIN_NOT_REMOVED).send()
        }
    }
}
