package notification

import android.content.Context
import app.feature2.FeatureId
import app.intent.IntentModifier
import app.notification.LocalNotificationManager
import app.notification.NotificationHelper
import app.notification.NotificationWrapper
import app.notification3.NotificationChannelController
import com.galnovel.android.R

/**
 * The zero-touch (background) activation's notifications: each tells the user how the activation
 * that ran without them ended, and a tap opens the app. A new one replaces the last.
 */
class BackgroundNotificationHelper(
    private val context: Context,
    private val notificationCreator: NotificationHelper,
    private val notificationManager: LocalNotificationManager,
    private val notificationChannelProvider: NotificationChannelController,
    private val appStartNavigation: IntentModifier
) {

    private fun show(titleRes: Int, textRes: Int) {
        val intent = notificationCreator.createCategoryPendingIntent(appStartNavigation.getIntent(), FeatureId.BG_ACTIVATION, NOTIFICATION_ID)
        val notification = notificationCreator.buildNotification(
            context.getString(titleRes), context.getString(textRes), notificationChannelProvider.getErrorsChannel(), intent
        )
        notificationManager.showNotification(NotificationWrapper(notification, FeatureId.BG_ACTIVATION, NOTIFICATION_ID))
    }

    /** Sign-in with Microsoft was found, which needs the user: open the app to activate. */
    fun showPromotion() = show(R.string.bg_activation_promotion_title, R.string.bg_activation_promotion_text)

    /** No activation was found on the device. */
    fun showActivationFailed() = show(R.string.bg_activation_failed_title, R.string.bg_activation_failed_text)

    /** The activation started but its preconditions are missing. */
    fun showActivationStarted() = show(R.string.bg_activation_started_title, R.string.bg_activation_started_text)

    /** The enrollment asks for details that only the user can give. */
    fun showReminder() = show(R.string.bg_activation_reminder_title, R.string.bg_activation_reminder_text)

    /** The activation failed with an error; it is tried again later. */
    fun showWarning() = show(R.string.bg_activation_warning_title, R.string.bg_activation_warning_text)

    /** The organization asks for a sign-in, which can't be done in the background. */
    fun showDismissalPrompt() = show(R.string.bg_activation_sign_in_title, R.string.bg_activation_sign_in_text)

    companion object {
        private const val NOTIFICATION_ID = 11
    }
}
