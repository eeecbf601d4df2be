/*
 * Shows and clears local notifications warning about a malicious app. raiseNotification builds a
 * big-text notification on the threat channel and attaches a pending intent that opens the threat
 * alert for that app. Every notification built here shares one group key and is tagged with the
 * package name. So they can be cleared all at once by group or one package at a time by tag.
 */
package app.notification2

import android.app.PendingIntent
import android.content.res.Resources
import app.feature2.FeatureId
import app.intent.IntentModifier
import app.intent.ThreatIntentFactory
import app.logging.Logger
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.resources.R
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import omd.log.LogCategory

class OmdNotifier(
    private val resources: Resources,
    private val notificationCreator: NotificationHelper,
    private val notificationManager: LocalNotificationManager,
    private val notificationChannelProvider: NotificationChannelController,
    private val omdAlertActivityNavigation: ThreatIntentFactory,
    private val appStartNavigation: IntentModifier
) {

    /**
     * Builds the tap action in order: the threat intent for this app, then that intent passed
     * through attachIntent. Only the wrapped result is handed to createTimedPendingIntent.
     */
    private fun createPendingIntent(app: MaliciousApp): PendingIntent {
        val alertActivityIntent =
            omdAlertActivityNavigation.createThreatIntent(app, true)

        val wrappedIntent = appStartNavigation.attachIntent(alertActivityIntent)

        return notificationCreator.createTimedPendingIntent(wrappedIntent)
    }

    /**
     * Title and body are fixed resources, so only the pending intent and the tag vary per app.
     */
    fun raiseNotification(maliciousApp: MaliciousApp) {
        Logger.verbose(LogCategory.OMD, "Raising a local notification for package ${maliciousApp.packageName}")
        val title = resources.getString(R.string.omd_notification_title)
        val message = resources.getString(R.string.omd_notification_body)

        // Create the notification
        val notification = notificationCreator.buildBigTextNotification(
            title = title,
            content = message,
            channel = notificationChannelProvider.getThreatChannel(),
            intent = createPendingIntent(maliciousApp),
            group = OMD_NOTIFICATION_GROUP_KEY
        )

        // Every OMD notification uses id 0, so the package-name tag is the only field that
        // separates one app's alert from another's.
        val omdNotification = NotificationWrapper(
            notification = notification,
            feature = FeatureId.OMD,
            id = 0,
            tag = maliciousApp.packageName // Tagged with the package name, so it can be removed per package
        )

        // Show the notification
        notificationManager.showNotification(omdNotification)
    }

    /**
     * Uses the same group key given to every notification in raiseNotification.
     */
    fun removeAllNotifications() {
        Logger.verbose(LogCategory.OMD, "Removing all OMD local notifications.")
        notificationManager.cancelByGroupKey(OMD_NOTIFICATION_GROUP_KEY)
    }

    /**
     * Uses the package name as the tag, the same value raiseNotification tags each alert with.
     */
    fun removeNotificationsForPackage(packageName: String) {
        notificationManager.cancelByTag(packageName)
    }

    /**
     * One key serves both building and cancelling, so the two stay in step.
     */
    private companion object {
        const val OMD_NOTIFICATION_GROUP_KEY = "omd_notification"
    }
}
