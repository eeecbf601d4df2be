package notification

import android.content.res.Resources
import app.feature2.FeatureId
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import com.galnovel.android.R

/**
 * The WireGuard VPN service's ongoing notification: the tunnel routing traffic, or bypassed while
 * the network can't reach it. With only some apps in the tunnel, the text says so.
 */
class WgNotificationFactory(
    private val resources: Resources,
    private val notificationCreator: NotificationHelper,
    private val notificationChannelProvider: NotificationChannelController
) {

    private fun create(titleRes: Int, textRes: Int, isExcludedApps: Boolean): NotificationWrapper {
        val text = resources.getString(textRes) +
            if (isExcludedApps) " " + resources.getString(R.string.wg_notification_some_apps) else ""
        val notification = notificationCreator.buildNotification(
            resources.getString(titleRes), text, notificationChannelProvider.getVpnChannel()
        )
        return NotificationWrapper(notification, FeatureId.VPN_LORROTRO, NOTIFICATION_ID)
    }

    fun createUpNotification(isExcludedApps: Boolean) =
        create(R.string.wg_notification_up_title, R.string.wg_notification_up_text, isExcludedApps)

    fun createBypassNotification(isExcludedApps: Boolean) =
        create(R.string.wg_notification_bypass_title, R.string.wg_notification_bypass_text, isExcludedApps)

    companion object {
        private const val NOTIFICATION_ID = 7
    }
}
