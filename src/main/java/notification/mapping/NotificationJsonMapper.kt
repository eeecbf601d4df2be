/*
 * Converts notifications to and from their stored entity form. Timeline and detail are stored as
 * JSON strings through the injected Gson, and the other fields are copied unchanged. fromDto and
 * toDto are inverse mappings.
 */
package notification.mapping

import com.google.gson.Gson
import notifications.Detail
import notifications.Notification
import notifications.Timeline
import app.notification4.NotificationEntity

class NotificationJsonMapper(private val gson: Gson) {

    /**
     * Gson returns null for a null string, and malformed JSON makes fromJson throw
     * JsonSyntaxException.
     */
    fun fromDto(notification: NotificationEntity): Notification {
        return notification.run {
            Notification(
                id,
                eventType,
                raisedUtcMs,
                timeline = gson.fromJson(timeline, Timeline::class.java),
                detail = gson.fromJson(detail, Detail::class.java),
                isRead = isRead,
                isArchived = isArchived
            )
        }
    }

    /**
     * The timeline and detail are serialised with the same Gson instance that fromDto uses to read
     * them back.
     */
    fun toDto(notification: Notification): NotificationEntity {
        return notification.run {
            NotificationEntity(
                id,
                eventType,
                raisedUtcMs,
                timeline = gson.toJson(timeline),
                detail = gson.toJson(detail),
                isRead = isRead,
                isArchived = isArchived
            )
        }
    }
}
