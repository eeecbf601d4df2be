/*
 * Stores the id, update time and system time of the last successful status update in encrypted
 * preferences. The system time is also exposed as a device value, either through suspending
 * getValue or through blocking providePackageManagerId. A SecurityException while loading either
 * time is logged and replaced by a fallback, null or 0.
 */
package app.status2

import app.device.DeviceValueSource
import app.logging.Logger
import notification4.NotificationType
import kotlinx.coroutines.runBlocking
import prefs.encrypted.EncryptedSharedPreferences

class StatusUpdateInfoRepository(sharedPreferences: EncryptedSharedPreferences) :
    DeviceValueSource {

    private val preferences = sharedPreferences

    companion object {
        private const val KEY_LAST_SUCCESSFUL_SU = "last_update_time"
        private const val KEY_LAST_SUCCESSFUL_SU_SYSTIME = "last_update_time_systemtime"
        private const val KEY_LAST_UPDATE_ID = "last_update_id"
    }

    override suspend fun getValue(): Long? {
        return try {
            val result = preferences.loadLong(KEY_LAST_SUCCESSFUL_SU_SYSTIME)
            // A negative stored time is reported as null, so callers get either a non-negative
            // time or nothing.
            if (result < 0L) {
                null
            } else {
                result
            }
        } catch (exception: SecurityException) {
            Logger.errorWithThrowable(
                NotificationType.STATUS_UPDATE,
                exception,
                "Failed to load last post status update time"
            )
            null
        }
    }

    override fun providePackageManagerId(): Long? {
        // runBlocking holds the calling thread until the suspending preference read in getValue
        // finishes.
        return runBlocking { getValue() }
    }


    suspend fun getLastSyncedTime(): Long {
        return try {
            preferences.loadLong(KEY_LAST_SUCCESSFUL_SU)
        } catch (exception: SecurityException) {
            Logger.errorWithThrowable(
                NotificationType.STATUS_UPDATE,
                exception,
                "Failed to load last status update time"
            )
            // The fallback here is 0 rather than null, so callers cannot tell a failed read from a
            // stored zero.
            0L
        }
    }


    suspend fun getLastUpdateId(): String? {
        return preferences.loadString(KEY_LAST_UPDATE_ID)
    }


    /**
     * getValue reads only the systemTime written last, while getLastSyncedTime reads
     * lastUpdateTime.
     */
    suspend fun saveStatusStats(updateId: String, lastUpdateTime: Long, systemTime: Long) {
        preferences.saveString(KEY_LAST_UPDATE_ID, updateId)
        preferences.saveLong(KEY_LAST_SUCCESSFUL_SU, lastUpdateTime)
        preferences.saveLong(KEY_LAST_SUCCESSFUL_SU_SYSTIME, systemTime)
    }
}
