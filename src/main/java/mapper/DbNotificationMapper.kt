package mapper

import app.notification4.NotificationEntity
import com.google.gson.Gson
import notification3.Detail
import notification3.Notification2
import notification3.Timeline

/**
 * Maps app notifications to the database's rows and back; the timeline and the detail are stored
 * as JSON.
 */
class DbNotificationMapper(private val gson: Gson) {
    fun toEntity(notification: Notification2) = NotificationEntity(notification.id, notification.eventType,
        notification.raisedUtcMs, gson.toJson(notification.timeline), gson.toJson(notification.detail),
        notification.isRead, notification.isArchived)

    fun toNotification(entity: NotificationEntity) = Notification2(entity.id, entity.eventType, entity.raisedUtcMs,
        gson.fromJson(entity.timeline, Timeline::class.java), gson.fromJson(entity.detail, Detail::class.java),
        entity.isRead, entity.isArchived)
}
