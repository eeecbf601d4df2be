/*
 * Posts the two notifications that lead the user to a selection screen for a set of unmet
 * preconditions. Both methods build the same chain. A selection intent is created for the
 * preconditions and adjusted by the IntentModifier. It is wrapped in a pending intent for the
 * SERVICE_CAPABILITIES feature and shown as a simple notification on the errors channel. Only the
 * title and text strings differ.
 */
package notifications.dispatch

import app.exemption.ExemptionType
import app.feature2.FeatureId
import app.intent.IntentModifier
import app.intent.SelectionIntentFactory
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import app.strings.StringIds

class ActionNotificationSender(
        private val notificationManager: LocalNotificationManager,
        private val notificationCreator: NotificationHelper,
        private val notificationChannelProvider: NotificationChannelController,
        private val initActivityNavigation: SelectionIntentFactory,
        private val appStartNavigation: IntentModifier
) {

    companion object {
        /**
         * Passed as the level argument when each method creates its pending intent for
         * SERVICE_CAPABILITIES.
         */
        private const val MAGIC_LEVEL_SERVICE_CAPABILITIES = 1
    }

    fun sendAppStartNotification(preconditions: Set<ExemptionType>) {
        val title = StringIds.MN_step2_app_start_notification_title
        val text = StringIds.MN_step2_app_start_notification_text
        val channel = notificationChannelProvider.getErrorsChannel()
        val intent = appStartNavigation.attachIntent(initActivityNavigation.createSelectionIntentFor(preconditions))
        val notification = notificationCreator.buildSimpleNotification(title, text, channel,
                notificationCreator.createCategoryPendingIntent(intent, FeatureId.SERVICE_CAPABILITIES, MAGIC_LEVEL_SERVICE_CAPABILITIES))
        // Both methods post under SERVICE_CAPABILITIES with number 1, the same pair, while
        // FetchNotificationFactory uses number 2 for that feature.
        notificationManager.showNotification(NotificationWrapper(notification, FeatureId.SERVICE_CAPABILITIES, 1))
    }

    /**
     * Identical to sendAppStartNotification except for the step-one title and text.
     */
    fun sendInitNotification(preconditions: Set<ExemptionType>) {
        val title = StringIds.MN_step1_init_notification_title
        val text = StringIds.MN_step1_init_notification_text
        val channel = notificationChannelProvider.getErrorsChannel()
        val intent = appStartNavigation.attachIntent(initActivityNavigation.createSelectionIntentFor(preconditions))
        val notification = notificationCreator.buildSimpleNotification(title, text, channel,
                notificationCreator.createCategoryPendingIntent(intent, FeatureId.SERVICE_CAPABILITIES, MAGIC_LEVEL_SERVICE_CAPABILITIES))
        notificationManager.showNotification(NotificationWrapper(notification, FeatureId.SERVICE_CAPABILITIES, 1))
    }
}
