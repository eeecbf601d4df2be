/*
 * Posts a local notification on the threat channel when the SIM is removed, with a tap action that
 * opens a detail screen for that notification. onSimRemoved builds the notification through
 * NotificationHelper, wraps it with FeatureId.THREAT and the caller's notificationId, and passes
 * it to LocalNotificationManager, while createContentIntent supplies the tap action.
 */
package app.di2

import android.app.PendingIntent
import app.intent.IntentWrapper
import app.intent.NotificationIntentFactory
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.feature2.FeatureId
import sim.listener.SimRemovedListener

open class SimRemovedNotifier(private val notificationCreator: NotificationHelper,
                                  private val notificationChannelProvider: NotificationChannelController,
                                  private val secureNotificationDetailNavigation: NotificationIntentFactory,
                                  private val notificationManager: LocalNotificationManager,
                                  private val appStartNavigation: IntentWrapper) : SimRemovedListener {

    companion object {}

    override fun onSimRemoved(title: String, body: String, notificationId: String) {
        val notification = notificationCreator.buildNotification(title, body, notificationChannelProvider.getThreatChannel(), createContentIntent(notificationId))

        notificationManager.showNotification(
            NotificationWrapper(notification, FeatureId.THREAT, 1, notificationId))
    }

    /**
     * Builds the detail intent for this identifier, wraps it through IntentWrapper and turns it
     * into a timed pending intent; when wrapping yields null, null goes to buildNotification.
     */
    private fun createContentIntent(identifier: String): PendingIntent? {
        val intent = appStartNavigation.wrapIntent(secureNotificationDetailNavigation.createNotificationIntent(
                identifier, NotificationIntentFactory.NotificationChannel.NOTIFICATION))

        return intent?.let { notificationCreator.createTimedPendingIntent(it) }
    }
}
