package adapter

/**
 * Rows of the app notifications timeline: a notification, or the empty state when there is none.
 */
sealed class TimelineItem {
    data class Notification(
        val notificationId: String,
        val headline: String,
        val text: String,
        val icon: String,
        val timeMs: Long,
        val isRead: Boolean,
    ) : TimelineItem()

    object Placeholder : TimelineItem()
}
