/*
 * Keeps a local notification store in sync with a remote API over a rolling retention window. One
 * update first prunes stored rows older than the cutoff, then asks the API only for the span after
 * the newest remaining stored row, maps the response to Notification2 and writes it to the DAO.
 * Network failures judged transient become NetworkErrorException, and null-pointer failures while
 * parsing become MalformedNotificationResponseException. The caller receives only the newly
 * fetched items, not the full stored set.
 */
package notification3

import app.inbox.model.NotificationResponseItem as NotificationListResponse
import app.inbox.model.NotificationService
import app.notify2.NotificationCategory
import com.galnovel.appnotifications.manager.exceptions.NotificationException
import app.notification4.NotificationDao
import locale2.LocaleProvider
import app.logging.Logger
import mapper.ApiNotificationMapper
import mapper.DbNotificationMapper
import network.isTransientError
import app.time.TrueTimeManager

class NotificationUpdater(
    private val notificationDao: NotificationDao,
    private val notificationService: NotificationService,
    private val apiNotificationMapper: ApiNotificationMapper,
    private val dbNotificationMapper: DbNotificationMapper,
    private val trueTimeManager: TrueTimeManager,
    private val localeProvider: LocaleProvider
) {

    companion object {
        /**
         * 14 days in milliseconds: 14 * 24 * 60 * 60 * 1000 = 1,209,600,000.
         */
        private const val NOTIFICATION_RETENTION_TIME_IN_MS = 14L * 24L * 60L * 60L * 1000L
    }

    /**
     * Deletion runs before the fetch, so getStartTime reads only rows still inside the window; the
     * cutoff is computed once and shared by both steps.
     */
    suspend fun updateNotifications(): List<Notification2> {
        val oldestRetainedNotificationCreationTime = computeRetentionCutoff()
        notificationDao.deleteOlderThan(oldestRetainedNotificationCreationTime)
        val newNotifications = getNewNotificationsFromApi(oldestRetainedNotificationCreationTime)
        storeNotifications(newNotifications)
        return newNotifications
    }

    private fun computeRetentionCutoff(): Long {
        return trueTimeManager.currentTime() - NOTIFICATION_RETENTION_TIME_IN_MS
    }

    private suspend fun getNewNotificationsFromApi(oldestRetainedNotificationCreationTime: Long): List<Notification2> {
        val response = requestNotificationsFromApi(oldestRetainedNotificationCreationTime)
        return parseResponse(response)
    }

    private suspend fun requestNotificationsFromApi(oldestRetainedNotificationCreationTime: Long): NotificationListResponse {
        val startTime = getStartTime(oldestRetainedNotificationCreationTime)
        val endTime = trueTimeManager.currentTime()
        // Hyphens become underscores before the request, so "en-US" is sent as "en_US".
        val locale = localeProvider.getLocale().replace('-', '_')
        Logger.info(NotificationCategory.APP_NOTIFICATIONS, "Getting notifications from REST API")
        return try {
            notificationService.getNotifications(locale, startTime, endTime)
        } catch (e: Exception) {
            // Only transient errors are rewrapped; any other exception, including
            // NotificationException itself, propagates unchanged.
            if (e.isTransientError()) {
                throw NotificationException.NetworkErrorException()
            } else {
                throw e
            }
        }
    }

    // Only fetch notifications newer than the most recent stored one, but never before the retention cutoff.
    private suspend fun getStartTime(oldestRetainedNotificationCreationTime: Long): Long {
        // Uses raisedUtcMs of the first row getAll returns, or 0 when the store is empty.
        val mostRecentNotificationCreationTime = notificationDao.getAll().firstOrNull()?.raisedUtcMs ?: 0L
        // Example: cutoff 1000 and stored 1500 gives start 1501, skipping the already stored item;
        // an empty store gives 0, so the cutoff 1000 is used.
        return if (oldestRetainedNotificationCreationTime <= mostRecentNotificationCreationTime) {
            mostRecentNotificationCreationTime + 1L
        } else {
            oldestRetainedNotificationCreationTime
        }
    }

    private fun parseResponse(response: NotificationListResponse): List<Notification2> {
        return try {
            // A null notifications list, or a null-pointer failure inside the mapper, is reported
            // as a malformed response.
            response.notifications!!.map { apiNotificationMapper.map(it) }
        } catch (e: NullPointerException) {
            throw NotificationException.MalformedNotificationResponseException()
        }
    }

    private suspend fun storeNotifications(notifications: List<Notification2>) {
        // An empty fetch skips the DAO insert entirely.
        if (notifications.isNotEmpty()) {
            val localNotifications = notifications.map { dbNotificationMapper.toEntity(it) }
            notificationDao.insertAll(localNotifications)
        }
    }
}
