/*
 * Builds the foreground notification shown during a fetch, with its title and body read from
 * resources.
 */
package notifications.dispatch

import android.content.res.Resources
import app.feature2.FeatureId
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.strings.StringIds

class FetchNotificationFactory(
        private val notificationCreator: NotificationHelper,
        private val resources: Resources,
        private val notificationChannelProvider: NotificationChannelController
) {
    fun create(): NotificationWrapper {
        val title = resources.getString(StringIds.fetch_notification_title)
        val text = resources.getString(StringIds.fetch_notification_body)
        // Unlike ActionNotificationSender, the strings are resolved to text here and passed to
        // buildNotification with null as the last argument.
        val notification = notificationCreator.buildNotification(title, text, notificationChannelProvider.getForegroundChannel(), null)
        // Only builds the wrapper and returns it; nothing is shown here.
        return NotificationWrapper(notification, FeatureId.SERVICE_CAPABILITIES, 2)
    }
}
