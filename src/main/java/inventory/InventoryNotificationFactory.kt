/*
 * Builds the two app inventory notifications from localized title and body strings. Both are built
 * on the foreground channel with no content intent. They are wrapped under the same feature id,
 * with fixed notification ids 0 and 1 to tell them apart. Each call builds a new notification and
 * does not show it.
 */
package inventory

import android.content.res.Resources
import app.feature2.FeatureId
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import localization.R

class InventoryNotificationFactory(
    private val resources: Resources,
    private val notificationCreator: NotificationHelper,
    private val notificationChannelProvider: NotificationChannelController
) {

    fun createInstallNotification(): NotificationWrapper {
        val title = resources.getString(R.string.install_notification_title)
        val body = resources.getString(R.string.install_notification_body)
        // The fourth argument is null here, in the slot where the MITM controller passes its
        // content PendingIntent, so tapping this notification opens nothing.
        val notification = notificationCreator.buildNotification(
            title,
            body,
            notificationChannelProvider.getForegroundChannel(),
            null
        )
        // Id 0 keeps this notification apart from the inventory notification, which is id 1 under
        // the same feature.
        return NotificationWrapper(notification, FeatureId.APP_INVENTORY, id = 0)
    }

    fun createInventoryNotification(): NotificationWrapper {
        val title = resources.getString(R.string.inventory_notification_title)
        val body = resources.getString(R.string.inventory_notification_body)
        val notification = notificationCreator.buildNotification(
            title,
            body,
            notificationChannelProvider.getForegroundChannel(),
            null
        )
        return NotificationWrapper(notification, FeatureId.APP_INVENTORY, id = 1)
    }

    companion object
}
