/*
 * Room row for the notifications table, keyed by id; isRead and isArchived can change, while the
 * other fields stay fixed.
 */
package app.notification4

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored notification record.
 */
@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey
    val id: String,
    val eventType: String,
    val raisedUtcMs: Long,
    val timeline: String,
    val detail: String,
    var isRead: Boolean,
    var isArchived: Boolean
) {
    /**
     * Prints every field under the name DbNotification, not the class name.
     */
    override fun toString(): String =
        "DbNotification(id=$id, eventType=$eventType, raisedUtcMs=$raisedUtcMs, timeline=$timeline, detail=$detail, isRead=$isRead, isArchived=$isArchived)"
}
