/*
 * Notification model combining a Timeline summary and a Detail view; the read and archived flags
 * are mutable and start false.
 */
package notification3

data class Notification2(
    val id: String,
    val eventType: String,
    val raisedUtcMs: Long, // timestamp when the notification was raised
    val timeline: Timeline,
    val detail: Detail,
    var isRead: Boolean = false,
    var isArchived: Boolean = false
) {
    /**
     * Because isRead and isArchived are vars in the primary constructor, they take part in the
     * generated equals and hashCode, so flipping either flag changes equality.
     */
    override fun toString(): String =
        "Notification(id=$id, eventType=$eventType, raisedUtcMs=$raisedUtcMs, timeline=$timeline, detail=$detail, isRead=$isRead, isArchived=$isArchived)"
}
