package notifications2

import app.prefs.PreferencesStore
import app.state.ServiceController

/**
 * Flags default to false, and nothing here clears them. start and isRunning use the prompted key;
 * stop and isStopped use the permission-requested key.
 */
class NotificationPrimingStore(
    private val encryptedPreferencesRepository: PreferencesStore
) : ServiceController {

    override fun isRunning(): Boolean =
        encryptedPreferencesRepository.getBoolean(KEY_NOTIFICATIONS_PROMPTED, false)

    override fun start() =
        encryptedPreferencesRepository.putBoolean(KEY_NOTIFICATIONS_PROMPTED, true)

    override fun stop() =
        encryptedPreferencesRepository.putBoolean(KEY_NOTIFICATIONS_PERMISSION_REQUESTED, true)

    override fun isStopped(): Boolean =
        encryptedPreferencesRepository.getBoolean(KEY_NOTIFICATIONS_PERMISSION_REQUESTED, false)

    companion object {
        const val KEY_NOTIFICATIONS_PROMPTED = "notifications_priming_user_prompted"
        const val KEY_NOTIFICATIONS_PERMISSION_REQUESTED = "notifications_priming_permission_requested"
    }
}
