/*
 * Shows the PUSH_NOTIFICATIONS_DISABLED card whenever the permission provider reports that
 * notifications cannot be posted, and removes it once they can.
 */
package app.statuscard

import app.statuscard2.StatusCard
import notifications3.NotificationPermissions

class NotificationPermissionStatusCardController(private val permissionStateProvider: NotificationPermissions) {

    fun update(dataHolder: StatusCardManager, listener: StatusCardListener?) {
        if (!permissionStateProvider.canPostNotifications()) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.PUSH_NOTIFICATIONS_DISABLED, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.PUSH_NOTIFICATIONS_DISABLED, listener)
        }
    }
}
