/*
 * Each method builds one named event on the shared analytics logger and sends it right away; only
 * the detail event carries data, the channel's enum constant name as its trigger.
 */
package notifications

import app.analytics2.AnalyticsLogger
import app.intent.TimelineIntentFactory.TimelineChannel

/**
 * The app notification screens' analytics events.
 */
class NotificationAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) {
    fun logArchive() = analyticsLogger.newEvent("notification_archived").send()

    fun logUnarchive() = analyticsLogger.newEvent("notification_unarchived").send()

    fun logNotificationMissing() = analyticsLogger.newEvent("notification_missing").send()

    fun logDetailOpened(trigger: TimelineChannel) = analyticsLogger.newEvent("notification_detail_opened").setTrigger(trigger.name).send()
}
