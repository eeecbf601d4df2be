/*
 * Produces wrapped notifications for the active and inactive VPN states. Both paths choose the
 * action set, build a Notification through VpnNotificationFactory with that state's title and text
 * string ids, and then wrap it with createNotificationInfo. The two paths differ only in those
 * string ids.
 */
package vpn.notification2

import android.app.Notification
import androidx.core.app.NotificationCompat
import app.network6.StringIds
import app.notification.NotificationWrapper
import vpn.notification.VpnNotificationFactory

class VpnNotificationProvider(
    private val vpnNotificationFactory: VpnNotificationFactory,
    private val notificationActionProvider: NotificationActionProvider
) {
    fun createActiveNotification(hideActions: Boolean): NotificationWrapper {
        val actions = actionsFor(hideActions)
        // Building must come before wrapping, because wrapNotification takes the finished
        // Notification as its receiver.
        return buildActiveNotification(actions).wrapNotification()
    }

    private fun buildActiveNotification(actions: Set<NotificationCompat.Action>): Notification =
        vpnNotificationFactory.createNotificationWithActions(
            StringIds.activeNotificationTitle,
            StringIds.activeNotificationText,
            3,
            actions
        )

    /**
     * The same literal 3 is passed here and to both builders. Keep these values in step when
     * changing any of them.
     */
    private fun Notification.wrapNotification(): NotificationWrapper =
        vpnNotificationFactory.createNotificationInfo(this, 3)

    fun createInactiveNotification(hideActions: Boolean): NotificationWrapper {
        val actions = actionsFor(hideActions)
        return buildInactiveNotification(actions).wrapNotification()
    }

    private fun buildInactiveNotification(actions: Set<NotificationCompat.Action>): Notification =
        vpnNotificationFactory.createNotificationWithActions(
            StringIds.inactiveNotificationTitle,
            StringIds.inactiveNotificationText,
            3,
            actions
        )

    /**
     * The result holds at most one action. When hideActions is true it is empty and the
     * notification has no buttons; when false it holds only the stop action.
     */
    private fun actionsFor(hideActions: Boolean): Set<NotificationCompat.Action> {
        return if (hideActions) {
            emptySet()
        } else {
            setOf(notificationActionProvider.createAction())
        }
    }
}
