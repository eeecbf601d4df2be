/*
 * Raises the unauthorized-VPN notification and records it: the factory builds it, it is wrapped
 * with id 1 and shown, and only then is the analytics event sent.
 */
package vpn.notification

import app.analytics2.AnalyticsLogger
import app.feature2.FeatureId
import app.notification.LocalNotificationManager
import app.notification.NotificationWrapper

class VpnUnauthorizedNotifier(
    private val vpnNotificationFactory: VpnNotificationFactory,
    private val notificationManager: LocalNotificationManager,
    private val analyticsManager: AnalyticsLogger
) {
    fun notifyUnauthorized() {
        val notification = vpnNotificationFactory.createNotification()
        // The wrapper is built here directly, not through the factory's createNotificationInfo.
        val notificationInfo = NotificationWrapper(notification, FeatureId.VPN_LORROTRO, 1)
        notificationManager.showNotification(notificationInfo)
        analyticsManager.newEvent("vpn_unauthorized_and_raised_notif").send()
    }

    companion object
}
