/*
 * Builds the stop action for notifications. A stop intent from StopIntentFactory is wrapped as a
 * broadcast PendingIntent and paired with the localized stop label.
 */
package vpn.notification2

import android.app.PendingIntent
import android.content.res.Resources
import androidx.core.app.NotificationCompat
import app.intent.StopIntentFactory
import app.network6.StringIds
import app.notification.NotificationHelper

class NotificationActionProvider(
    private val resources: Resources,
    private val evdeVelControlNavigation: StopIntentFactory,
    private val notificationCreator: NotificationHelper
) {
    private fun stopPendingIntent(): PendingIntent {
        val intent = evdeVelControlNavigation.createIntentForStopAction(StopIntentFactory.StopAction.STOP)
        return notificationCreator.createBroadcastIntent(1, intent)
    }

    /**
     * The action has no icon. Each call builds a new intent and PendingIntent rather than reusing
     * one.
     */
    fun createAction(): NotificationCompat.Action =
        NotificationCompat.Action(null, resources.getString(StringIds.stopAction), stopPendingIntent())

}
