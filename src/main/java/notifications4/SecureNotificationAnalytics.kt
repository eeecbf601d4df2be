/*
 * Logs analytics events for secure notifications: one when a notification is missing, a click when
 * a remediation button is pressed, and one when a notification is read.
 */
package notifications4

import app.analytics2.AnalyticsLogger
import app.intent.NotificationIntentFactory
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import notification.remediation.DisplayMode

class SecureNotificationAnalytics(
    private val analyticsManager: AnalyticsLogger
) {

    fun reportMissing() {
        analyticsManager.newEvent("secure_notification_missing").log()
    }

    /**
     * The display mode becomes the screen name, the action the item name and the subject id the
     * event's string value.
     */
    fun reportRemediation(source: DisplayMode, action: RemediationItem, secureSubjectId: String) {
        analyticsManager.clickEvent("remediation_button")
            .setScreenName(source.toString())
            .setItemName(action.toString())
            .setStringValue(secureSubjectId)
            .log()
    }

    fun reportRead(trigger: NotificationIntentFactory.NotificationChannel) {
        analyticsManager.newEvent("secure_notification_read")
            .setTrigger(trigger.toString())
            .log()
    }
}
