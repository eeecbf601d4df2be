/*
 * Keeps a local database of notifications in step with a remote updater and records two timestamps
 * in encrypted preferences: when notifications last arrived and when the list was last shown.
 * Public reads switch to the IO dispatcher, try the database first, and call the updater for a
 * refresh or a missing ID. The updater's result is never returned straight to callers; the list
 * always comes back from the database. The flag provider compares the two timestamps to report
 * unseen notifications.
 */
package notification3

import app.logging.Logger
import app.notification4.NotificationDao
import app.notify2.NotificationCategory
import app.time.TrueTimeManager
import com.galnovel.appnotifications.manager.exceptions.NotificationException
import app.suspend.SuspendAction
import app.suspend.SuspendBooleanProvider
import kotlinx.coroutines.CoroutineDispatcher
import mapper.DbNotificationMapper
import notification3.Notification2 as Notification
import kotlinx.coroutines.withContext
import prefs.encrypted.EncryptedSharedPreferences

class NotificationRepository(
    private val notificationDao: NotificationDao,
    private val notificationUpdater: NotificationUpdater,
    private val dbNotificationMapper: DbNotificationMapper,
    private val encryptedSharedPreferences: EncryptedSharedPreferences,
    private val trueTimeManager: TrueTimeManager,
    private val ioDispatcher: CoroutineDispatcher
) : SuspendAction, SuspendBooleanProvider {

    private suspend fun getDbNotifications(): List<Notification> {
        Logger.verbose(NotificationCategory.APP_NOTIFICATIONS, text = "Getting notifications from database")
        return notificationDao.getAll().map {
            dbNotificationMapper.toNotification(it)
        }
    }

    /**
     * Any NotificationException from the refresh propagates here, unlike in loadNewNotifications.
     */
    private suspend fun getNotificationByIdAfterUpdate(notificationId: String): Notification? {
        return updateNotifications().firstOrNull { it.id == notificationId }
    }

    private suspend fun getNotificationByIdFromDatabase(notificationId: String): Notification? {
        return notificationDao.getById(notificationId)?.let {
            dbNotificationMapper.toNotification(it)
        }
    }

    /**
     * Only NotificationException is caught; a network error is logged as an assertion, the rest
     * with the throwable, and both yield an empty list.
     */
    private suspend fun loadNewNotifications(): List<Notification> {
        return try {
            updateNotifications()
        } catch (exception: NotificationException) {
            if (exception is NotificationException.NetworkErrorException) {
                Logger.assertion(NotificationCategory.APP_NOTIFICATIONS, message = "Network isn't working")
            } else {
                Logger.errorWithThrowable(NotificationCategory.APP_NOTIFICATIONS, throwable = exception, message = exception.message ?: "Notification update failed")
            }

            emptyList()
        }
    }

    private suspend fun saveNotificationsUpdatedMs(timestamp: Long) {
        encryptedSharedPreferences.saveLong(NOTIFICATIONS_UPDATED_PREF_KEY, timestamp)
    }

    /**
     * The arrival time is saved only for a non-empty result. Three fetched notifications store
     * trueTimeManager.currentTime(); an empty result leaves the previous value, so the unseen flag
     * does not change.
     */
    private suspend fun updateNotifications() = notificationUpdater.updateNotifications().also { notifications ->
        if (notifications.isNotEmpty()) {
            saveNotificationsUpdatedMs(trueTimeManager.currentTime())
        }
    }

    /**
     * Wipes every stored notification and all encrypted preference data, which includes both
     * timestamps.
     */
    override suspend fun clear(): Unit = withContext(ioDispatcher) {
        notificationDao.clearAll()
        encryptedSharedPreferences.clearAllData()
    }

    /**
     * Database first; only on a miss does it trigger a network refresh, and if that also lacks the
     * ID it throws NotificationMissingException.
     */
    suspend fun getNotificationById(notificationId: String) = withContext(ioDispatcher) {
        getNotificationByIdFromDatabase(notificationId)
                ?: getNotificationByIdAfterUpdate(notificationId)
                ?: throw NotificationException.NotificationMissingException()
    }

    suspend fun getNotificationsDisplayedMs() = withContext(ioDispatcher) {
        encryptedSharedPreferences.loadLong(NOTIFICATIONS_DISPLAYED_PREF_KEY)
    }

    suspend fun getNotificationsUpdatedMs() = withContext(ioDispatcher) {
        encryptedSharedPreferences.loadLong(NOTIFICATIONS_UPDATED_PREF_KEY)
    }

    /**
     * Whether notifications arrived after the user last saw the list.
     */
    override suspend fun fetchFlag() = getNotificationsUpdatedMs() > getNotificationsDisplayedMs()

    suspend fun loadNotifications() = withContext(ioDispatcher) {
        // Refreshes the stored notifications; the result is then read back from the database
        loadNewNotifications()
        // A failed refresh still returns whatever the database already holds, ordered newest
        // first.
        getDbNotifications()
                .sortedByDescending { it.raisedUtcMs }
    }

    /**
     * Callers should pass the time the list was shown; for example, updated 2000 and displayed
     * 1500 makes fetchFlag true, while displayed 2000 makes it false.
     */
    suspend fun saveNotificationsDisplayedMs(timestamp: Long) = withContext(ioDispatcher) {
        encryptedSharedPreferences.saveLong(NOTIFICATIONS_DISPLAYED_PREF_KEY, timestamp)
    }

    suspend fun updateNotification(notification: Notification): Unit = withContext(ioDispatcher) {
        notificationDao.insert(dbNotificationMapper.toEntity(notification))
    }

    companion object {

        /**
         * The displayed key is written only by saveNotificationsDisplayedMs; the updated key only
         * by a non-empty refresh.
         */
        private const val NOTIFICATIONS_DISPLAYED_PREF_KEY = "notifications_displayed"
        private const val NOTIFICATIONS_UPDATED_PREF_KEY = "notifications_updated"
    }
}
