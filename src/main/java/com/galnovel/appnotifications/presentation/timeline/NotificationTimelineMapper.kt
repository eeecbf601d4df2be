package com.galnovel.appnotifications.presentation.timeline

import notifications.Notification
import timelineitems.TimelineItem

class NotificationTimelineMapper {

    /**
     * timeMs is elapsed time, not a timestamp: nowMs 10000 with raisedUtcMs 4000 gives 6000.
     */
    fun toTimelineItem(notification: Notification, nowMs: Long): TimelineItem.NotificationItem {
        return TimelineItem.NotificationItem(
            id = notification.id,
            text = notification.timeline.text,
            icon = notification.timeline.icon,
            color = notification.timeline.color,
            timeMs = nowMs - notification.raisedUtcMs,
            isRead = notification.isRead,
        )
    }
}
