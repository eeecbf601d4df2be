/*
 * Keeps the last OMD database fetch time, the last update time and the last update's row count,
 * and reads them back as a SuspendTimeSource. Both timestamps go through a TimePreferences helper
 * built on the same encrypted preferences that hold the count. The getters return null for stored
 * times of zero or below, and for negative counts.
 */
package analytics

import app.truetime.TimePreferences
import app.truetime.TimePreferencesFactory
import org.joda.time.DateTime
import prefs.encrypted.EncryptedSharedPreferences
import time.SuspendTimeSource

open class OmdDbUpdateTracker constructor(
    lastFetchTimestampHelperFactory: TimePreferencesFactory,
    private val preferences: EncryptedSharedPreferences,
) : SuspendTimeSource {
    companion object {
        private const val LAST_OMD_DB_FETCH_KEY = "last_omd_db_fetch"
        private const val LAST_OMD_DB_UPDATE_KEY = "last_omd_db_update"
        private const val LAST_OMD_DB_UPDATE_NUM_ROWS_KEY = "last_omd_db_update_num_rows"
    }

    /**
     * The helper wraps the same preferences object, so the timestamps and the row count share one
     * store.
     */
    private val lastFetchTimestampHelper: TimePreferences = lastFetchTimestampHelperFactory.create(preferences)

    override suspend fun getCount(): Int? {
        // A negative value means no count was stored.
        val storedCount = preferences.loadInt(LAST_OMD_DB_UPDATE_NUM_ROWS_KEY, -1)
        return if (storedCount < 0) null else storedCount
    }

    override suspend fun getStartTime(): DateTime? {
        val startTime = lastFetchTimestampHelper.getStoredTime(LAST_OMD_DB_FETCH_KEY)
        // Zero or a negative value reads as absent, so DateTime(long) only ever receives positive
        // epoch milliseconds.
        return if (startTime <= 0) null else DateTime(startTime)
    }

    override suspend fun getEndTime(): DateTime? {
        val lastOmdDbUpdateTime = lastFetchTimestampHelper.getStoredTime(LAST_OMD_DB_UPDATE_KEY)
        return if (lastOmdDbUpdateTime <= 0) null else DateTime(lastOmdDbUpdateTime)
    }

    /**
     * Writes through saveStoredTime under the fetch key, which is the key getStartTime reads; the
     * helper decides which time is written.
     */
    open suspend fun clearLastFetchTime() {
        lastFetchTimestampHelper.saveStoredTime(LAST_OMD_DB_FETCH_KEY)
    }

    /**
     * Stores the update time and then the row count; getEndTime and getCount read these two keys
     * back.
     */
    open suspend fun saveDbUpdate(numRows: Int) {
        lastFetchTimestampHelper.saveStoredTime(LAST_OMD_DB_UPDATE_KEY)
        preferences.saveInt(LAST_OMD_DB_UPDATE_NUM_ROWS_KEY, numRows)
    }
}
