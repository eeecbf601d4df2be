/*
 * Implements EventReporter by posting local notifications instead of recording events. Each report
 * builds a notification on the data-policy channel. Tapping it opens the timeline for the given
 * notification id. The notification is then shown through LocalNotificationManager, wrapped with
 * FeatureId.DCM. Events and errors differ only in the integer passed to NotificationWrapper: 1 for
 * trackEvent and 2 for trackError.
 */
package app.di3

import app.intent.IntentWrapper
import app.intent.TimelineIntentFactory
import app.feature2.FeatureId
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import tracking.EventReporter

class NotificationDisplayer(
        private val notificationCreator: NotificationHelper,
        private val notificationManager: LocalNotificationManager,
        private val notificationChannelProvider: NotificationChannelController,
        private val notificationDetailActivityNavigation: TimelineIntentFactory,
        private val appStartNavigation: IntentWrapper
) : EventReporter{
    private fun buildNotification(title: String, body: String, notificationId: String?) = notificationCreator.buildNotification(
            title,
            body,
            notificationChannelProvider.getDataPolicyChannel(),
            createContentIntent(notificationId)
    )

    /**
     * The timeline intent is tagged with the NOTIFICATION channel and then wrapped by
     * IntentWrapper. If wrapIntent returns null, no timed pending intent is made and the
     * notification gets a null content intent.
     */
    private fun createContentIntent(notificationId: String?) =
            appStartNavigation.wrapIntent(
                    notificationDetailActivityNavigation.createTimelineIntent(
                            notificationId,
                            TimelineIntentFactory.TimelineChannel.NOTIFICATION
                    )
            )?.let {
                notificationCreator.createTimedPendingIntent(it)
            }

    /**
     * The same notificationId serves both as the timeline target behind the tap action and as the
     * id of the notification being shown.
     */
    override fun trackEvent(title: String, body: String, notificationId: String) {
        buildNotification(
                title = title,
                body = body,
                notificationId = notificationId
        ).also {
            notificationManager.showNotification(
                    NotificationWrapper(it, FeatureId.DCM, 1, notificationId)
            )
        }
    }

    override fun trackError(title: String, body: String, notificationId: String) {
        buildNotification(
                title = title,
                body = body,
                notificationId = notificationId
        ).also {
            notificationManager.showNotification(
                    NotificationWrapper(it, FeatureId.DCM, 2, notificationId)
            )
        }
    }

    companion object
}
