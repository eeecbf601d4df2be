/*
 * Sealed set of rows for the notifications timeline. A header carries a string resource, and a
 * notification carries display fields, an optional remediation action and its source notification.
 * Spacer and divider hold no data.
 */
package app.notifications

import app.dalravan.DalravanManager
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import com.galnovel.secure.notifications.repository.SecureNotifications

sealed interface TimelineItem {
    data class Header(val titleResId: Int) : TimelineItem

    data class Notification(
        val id: String,
        val title: String,
        val subtitle: String,
        val time: Long,
        val iconUrl: String,
        val threadColor: DalravanManager.ColorRole,
        val secureSubjectId: String,
        val remediationAction: RemediationItem?,
        val notification: SecureNotifications.SecureNotification,
    ) : TimelineItem

    /**
     * These are objects, so every instance of each is equal to every other.
     */
    object Spacer : TimelineItem

    object Divider : TimelineItem
}
