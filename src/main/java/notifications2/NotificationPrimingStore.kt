package notifications2

import app.prefs.PreferencesStore
import app.state.ServiceController

/**
 * Flags default to false, and nothing here clears them. markPrompted and wasPrompted use the
 * prompted key; markPermissionRequested and wasPermissionRequested use the permission-requested
 * key.
 */
class NotificationPrimingStore(
    private val encryptedPreferencesRepository: PreferencesStore
) : ServiceController {

    override fun wasPrompted(): Boolean =
        encryptedPreferencesRepository.getBoolean(KEY_NOTIFICATIONS_PROMPTED, false)

    override fun markPrompted() =
        encryptedPreferencesRepository.putBoolean(KEY_NOTIFICATIONS_PROMPTED, true)

    override fun markPermissionRequested() =
        encryptedPreferencesRepository.putBoolean(KEY_NOTIFICATIONS_PERMISSION_REQUESTED, true)

    override fun wasPermissionRequested(): Boolean =
        encryptedPreferencesRepository.getBoolean(KEY_NOTIFICATIONS_PERMISSION_REQUESTED, false)

    companion object {
        const val KEY_NOTIFICATIONS_PROMPTED = "notifications_priming_user_prompted"
        const val KEY_NOTIFICATIONS_PERMISSION_REQUESTED = "notifications_priming_permission_requested"
    }
}
