/*
 * Turns a notification into a timeline item by copying its id, its read flag and its timeline
 * headline, body and icon.
 */
package com.galnovel.appnotifications.presentation.timeline

import adapter.TimelineItem
import notification3.Notification2 as Notification

class NotificationTimelineMapper {

    /**
     * timeMs is elapsed time, not a timestamp: nowMs minus raisedUtcMs, so a notification raised
     * at 1000 and mapped at 4000 gets 3000.
     */
    fun toTimelineItem(notification: Notification, nowMs: Long): TimelineItem.Notification {
        return TimelineItem.Notification(
            notificationId = notification.id,
            headline = notification.timeline.headline,
            text = notification.timeline.body,
            icon = notification.timeline.iconUrl,
            timeMs = nowMs - notification.raisedUtcMs,
            isRead = notification.isRead,
        )
    }
}
