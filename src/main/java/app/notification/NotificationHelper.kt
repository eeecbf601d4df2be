/*
 * Builds Android notifications and the pending intents they launch, using NotificationCompat.
 * Every builder funnels into createBuilder, which sets the channel id, small icon, title, text,
 * auto-cancel, priority and content intent. The big-text paths then add a BigTextStyle that
 * repeats the title and content, and apply the channel's lockscreen visibility. Pending intents
 * are immutable and use FLAG_UPDATE_CURRENT, so reusing a request code updates the extras of the
 * existing intent.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification3.ChannelSpec
import app.feature2.FeatureId

class NotificationHelper(private val context: Context) {

    /**
     * Resolves both strings through the held Context, then takes the big-text path, so the result
     * expands and can carry action buttons.
     */
    fun buildNotificationFromResources(titleRes: Int, contentRes: Int, channel: ChannelSpec, intent: PendingIntent? = null, buttonActions: Set<NotificationCompat.Action> = emptySet()): Notification {
        val title = context.getString(titleRes)
        val content = context.getString(contentRes)
        return buildNotification(title, content, channel, intent, buttonActions)
    }

    /**
     * Like buildNotification, but without action buttons and with a group key, so the system can
     * bundle this notification with others in the same group.
     */
    fun buildBigTextNotification(title: String, content: String, channel: ChannelSpec, intent: PendingIntent?, group: String): Notification {
        return buildBigTextBuilder(title, content, channel, intent)
                .setGroup(group)
                .build()
    }

    fun buildNotification(title: String, content: String, channel: ChannelSpec, intent: PendingIntent? = null, buttonActions: Set<NotificationCompat.Action> = emptySet()): Notification {
        val builder = buildBigTextBuilder(title, content, channel, intent)
        for (action in buttonActions) {
            builder.addAction(action)
        }
        return builder.build()
    }

    /**
     * Skips the big-text style and the lockscreen visibility, giving a plain collapsed
     * notification.
     */
    fun buildSimpleNotification(titleRes: Int, contentRes: Int, channel: ChannelSpec, intent: PendingIntent?): Notification {
        return getNotificationBuilder(titleRes, contentRes, channel, intent).build()
    }

    fun createBroadcastIntent(requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createActivityPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun createCategoryPendingIntent(nextActivityIntent: Intent, category: FeatureId, requestCode: Int): PendingIntent {
        // The request code given to PendingIntent comes from category.getAlternateId(requestCode),
        // not from requestCode directly.
        return createActivityPendingIntent(category.getAlternateId(requestCode), nextActivityIntent)
    }

    fun createTimedPendingIntent(nextActivityIntent: Intent): PendingIntent {
        return createActivityPendingIntent(currentTimeId(), nextActivityIntent)
    }

    private fun createBigTextStyle(builder: NotificationCompat.Builder, title: String, content: String): NotificationCompat.BigTextStyle {
        return NotificationCompat.BigTextStyle(builder)
                .setBigContentTitle(title)
                .bigText(content)
    }

    private fun buildBigTextBuilder(title: String, content: String, channel: ChannelSpec, intent: PendingIntent?): NotificationCompat.Builder {
        val builder = createBuilder(title, content, channel, intent)
        builder.setStyle(createBigTextStyle(builder, title, content))
        builder.setVisibility(channel.lockscreenVisibility)
        return builder
    }

    private fun getNotificationBuilder(titleRes: Int, contentRes: Int, channel: ChannelSpec, intent: PendingIntent?): NotificationCompat.Builder {
        val title = context.getString(titleRes)
        val content = context.getString(contentRes)
        return createBuilder(title, content, channel, intent)
    }

    private fun createBuilder(title: String, content: String, channel: ChannelSpec, intent: PendingIntent?): NotificationCompat.Builder {
        // Priority is taken from channel.extraResId, and the channel id is looked up through the
        // app's resources.
        return NotificationCompat.Builder(context, channel.getChannelId(context.resources))
                .setSmallIcon(NotificationIconResources.notificationIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(channel.extraResId)
                .setContentIntent(intent)
    }

    // Truncated timestamp used as a request code.
    private fun currentTimeId(): Int {
        // toInt keeps only the low 32 bits of the millisecond clock, so the value can be negative
        // and wraps about every 49.7 days. Two calls in the same millisecond yield the same code
        // and share one PendingIntent.
        return System.currentTimeMillis().toInt()
    }
}
