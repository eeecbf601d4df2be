package notifications

import app.time.TrueTimeManager
import notification3.Notification2
import notification3.NotificationRepository

/**
 * What the app notification screens do with the device's notifications: list the ones not
 * archived (marking the list as seen), open one (marking it read), archive and unarchive one.
 * A notification that the device doesn't hold throws NotificationMissingException.
 */
class NotificationActionsExecutor(
    private val notificationRepository: NotificationRepository,
    private val trueTimeManager: TrueTimeManager,
) {
    suspend fun getNotifications(): List<Notification2> {
        val notifications = notificationRepository.loadNotifications().filterNot { it.isArchived }
        notificationRepository.saveNotificationsDisplayedMs(trueTimeManager.currentTime())
        return notifications
    }

    suspend fun getNotification(id: String): Notification2 =
        notificationRepository.getNotificationById(id).also { notification ->
            if (!notification.isRead) {
                notification.isRead = true
                notificationRepository.updateNotification(notification)
            }
        }

    suspend fun archive(id: String) = setArchived(id, true)

    suspend fun unarchive(id: String) = setArchived(id, false)

    private suspend fun setArchived(id: String, archived: Boolean) {
        val notification = notificationRepository.getNotificationById(id)
        notification.isArchived = archived
        notificationRepository.updateNotification(notification)
    }
}
