package app.push

import app.beacon.NotificationPayload
import app.feature.ModuleKind
import app.logging.Logger
import app.prefs.PreferencesStore
import app.tunnel.TunnelController
import com.galnovel.main.fcm.FcmHelper
import sim.listener.SimRemovedListener
import pridafen.SuspendStringProvider
import tracking.EventReporter
import java.io.IOException

/**
 * Caches the push token in encrypted preferences and sends incoming push payloads to the matching
 * notification handler.
 */
class PushManager(
    private val fcmHelper: FcmHelper, private val encryptedPreferencesRepository: PreferencesStore,
    private val userDataStorage: TunnelController, private val securePushNotificationManager: SimRemovedListener,
    private val dcmPushNotificationManager: EventReporter
) : SuspendStringProvider {

    /**
     * Read once at construction, defaulting to 100 when unset; resetNotificationId writes this
     * captured value back.
     */
    private val notificationId: Int = encryptedPreferencesRepository.getInt("push_notification_id", 100)

    override suspend fun fetch(): String? {
        // A stored token is returned as is; Firebase is queried only when none is saved.
        return encryptedPreferencesRepository.getString("fcm_push_token") ?: generatePushToken()
    }

    private suspend fun generatePushToken(): String? {
        Logger.verbose(ModuleKind.FCM, "Generating a new push token...")
        // We try up to RETRY_LIMIT times to get a push token
        for (i in 0 until RETRY_LIMIT) {
            // Attempts run back to back with no delay, so at most RETRY_LIMIT (2) calls.
            val token = getTokenFromFirebase()
            if (token != null) {
                // If we have a push token return it
                return token
            }
        }
        // In case we have no push token at this point return a null value
        return null
    }

    /**
     * Retrieves and saves the Firebase Push Token
     */
    private suspend fun getTokenFromFirebase(): String? {
        // A successful token is saved before it is returned. runCatching catches every Throwable,
        // but handleTokenError rethrows anything other than IOException, so such errors leave the
        // retry loop at once.
        return runCatching { fcmHelper.getToken() }
            .onSuccess { token -> saveToken(token) }
            .onFailure { error -> handleTokenError(error) }
            .getOrNull()
    }

    private fun handleTokenError(e: Throwable) {
        // The stored token is removed before the error is inspected, so even a rethrown error
        // leaves no saved token.
        deletePushToken()
        when (e) {
            is IOException -> Logger.errorWithThrowable(
                ModuleKind.FCM,
                e,
                "An error occurred during push token retrieval"
            )
            else -> throw e
        }
    }

    /**
     * Shows country change notification
     */
    private fun showCountryChangeNotification(title: String, body: String, id: String) {
        dcmPushNotificationManager.trackEvent(title, body, id)
    }

    /**
     * Default way to show notification
     */
    private fun showDefaultNotification(title: String, body: String, id: String) {
        dcmPushNotificationManager.trackError(title, body, id)
    }

    /**
     * Shows threat notification
     */
    private fun showThreatNotification(title: String, body: String, id: String) {
        securePushNotificationManager.onSimRemoved(title, body, id)
    }

    /**
     * Deletes the saved push token
     */
    fun deletePushToken() {
        Logger.assertion(ModuleKind.FCM, "Deleting push token")
        encryptedPreferencesRepository.remove("fcm_push_token")
    }

    /**
     * Checks if the [actions]' event type equals to one of the request for action event types
     * @param actions the event type that needs to be checked
     * @return [Boolean] value
     */
    fun isRequestAction(actions: NotificationPayload): Boolean {
        // Only these two event types count; any other value gives false.
        return actions.eventType == REQUEST_FOR_ACTION_EVENT_TYPE || actions.eventType == BEACON_REQUEST_EVENT_TYPE
    }

    /**
     * Checks whether the given push message is designated to the current user
     * @param actions The given push message
     * @return True if the message is designated to the current user, false otherwise
     */
    fun matchesCurrentAccount(actions: NotificationPayload): Boolean {
        // With no current state the right side is null, so this is true only if deviceId is null
        // as well.
        return actions.deviceId == userDataStorage.currentState?.guid
    }

    /**
     * Resets the notification id to the origin value
     */
    fun resetNotificationId() {
        // Restores the value captured at construction, which is 100 only if nothing was stored
        // then.
        encryptedPreferencesRepository.putInt("push_notification_id", notificationId)
    }

    /**
     * Saves the push token on the device
     *
     * @param pushToken the push token to be saved
     */
    fun saveToken(pushToken: String) {
        Logger.verbose(ModuleKind.FCM, "Saving push token")
        // Overwrites any previous token; fetch returns this value until deletePushToken removes
        // it.
        encryptedPreferencesRepository.putString("fcm_push_token", pushToken)
    }

    /**
     * Starting a notification flow based on push content
     *
     * @param pushActions the push message payload object (NotificationPayload)
     */
    fun handlePushActions(pushActions: NotificationPayload) {
        val title = pushActions.title
        val body = pushActions.body
        val id = pushActions.notificationId
        // Both title and body are required; the notification id itself is not checked.
        if (title != null && body != null) {
            // THREAT_DETECTED goes to the SIM listener, COUNTRY_CHANGE to trackEvent, any other
            // type to trackError.
            when (pushActions.eventType) {
                THREAT_DETECTED_EVENT_TYPE -> {
                    showThreatNotification(title, body, id)
                }
                COUNTRY_CHANGE_EVENT_TYPE -> {
                    showCountryChangeNotification(title, body, id)
                }
                else -> {
                    showDefaultNotification(title, body, id)
                }
            }
        } else {
            // Title or body may be null here and are logged as such.
            Logger.verbose(
                ModuleKind.FCM,
                "Won't show notification (id:" + id + " title: " + pushActions.title + ", body: " + pushActions.body + ")"
            )
        }
    }

    companion object {
        private const val RETRY_LIMIT = 2
        private const val REQUEST_FOR_ACTION_EVENT_TYPE = "REQUEST_FOR_ACTION"
        private const val BEACON_REQUEST_EVENT_TYPE = "BEACON_REQUEST"
        private const val THREAT_DETECTED_EVENT_TYPE = "THREAT_DETECTED"
        private const val COUNTRY_CHANGE_EVENT_TYPE = "COUNTRY_CHANGE"
    }
}
