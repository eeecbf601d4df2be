package navigation

import android.content.Context
import android.content.Intent
import android.provider.Settings

/**
 * The system screen of this app's notification settings.
 */
class NotificationSettingsNavigation(private val context: Context) {

    val intent: Intent
        get() = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
}
