/*
 * Stores usage records in a database through a lazily obtained UsageRecordDao, converting between
 * the domain UsageRecord and database rows with usageMapper. Incoming records are either folded
 * into the newest stored record, when the two match, or inserted as new rows. Writes and the
 * legacy migration switch to the injected dispatcher, while most reads and deletes run on the
 * caller's context. migrateData moves a list of older buckets kept in PreferencesStore into the
 * database and then removes the preferences key.
 */
package app.usage8

import app.logging.Logger
import app.prefs.PreferencesStore
import app.usage2.UsageRecordBucket
import app.usage5.UsageRecordBucket as DataUsageBucket
import app.usage9.UsageRecordDao
import app.usage9.UsageRecordMapper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import omd.log.LogCategory as PermissionType
import dagger.Lazy
import java.lang.reflect.Type

/**
 * Provides methods for accessing the repository of usage monitoring data.
 */
class UsageMonitoringRepository(
    private val usageDao: Lazy<UsageRecordDao>,
    private val usageMapper: UsageRecordMapper,
    private val oldRepository: PreferencesStore,
    private val legacyUsageRecordMapper: app.usage2.UsageRecordMapper,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Asks the DAO for at most one of the latest rows and maps it, giving null when the table is
     * empty.
     */
    private suspend fun getLatestRecord(): UsageRecord? {
        return usageDao.get().getLatestRecords(1)
            .firstOrNull()
            ?.let { usageMapper.toUsageRecord(it) }
    }

    private suspend fun persistRecord(usageRecord: UsageRecord) {
        usageDao.get().delete(usageMapper.toDbUsageRecord(usageRecord))

    }

    /**
     * Returns the id of the row that now holds the data: the id of the matched latest record when
     * it was extended, otherwise the id from a fresh insert.
     */
    suspend fun addOrUpdateUsageRecord(usageRecord: UsageRecord): Long {
        return withContext(dispatcher) {
            Logger.verbose(PermissionType.USAGE, "adding or updating usage record")
            // Check if we have any other records
            getLatestRecord()?.let { lastRecord ->
                // We can compare the records
                if (lastRecord.matchesRecord(usageRecord)) {
                    // Yes they match we can update the record with the latest data
                    lastRecord.updateEndFrom(usageRecord)
                    Logger.verbose(
                        PermissionType.USAGE,
                        "usage record after adding the end: $lastRecord"
                    )
                    updateUsageRecord(lastRecord)
                    // If the matched record has no id, control falls through and the incoming
                    // record is also inserted as a new row.
                    lastRecord.id?.let { return@withContext it }
                }
            }
            saveUsageRecord(usageRecord)
        }
    }

    suspend fun clearUsageRecords() {
        usageDao.get().deleteAll()
    }

    /**
     * Buckets whose bucketId is null are skipped, so only stored ids reach the DAO.
     */
    suspend fun deleteRecords(records: List<DataUsageBucket>) {
        usageDao.get().deleteByIds(records.mapNotNull { it.bucketId })
    }

    suspend fun countUsageRecords(): Int {
        return usageDao.get().countCompletedRecords()
    }

    suspend fun getFinalizedUsageRecords(): List<UsageRecord> {
        return usageDao.get().getRecords()
            .map {
                Logger.verbose(PermissionType.USAGE, "Finalized record: $it")
                usageMapper.toUsageRecord(it) }
    }

    /**
     * Pairs the rows in the order getLatestRecords returns them, and gives null when fewer than
     * two exist.
     */
    suspend fun getLastTwoUsageRecords(): Pair<UsageRecord, UsageRecord>? {
      val list = usageDao.get().getLatestRecords(2)
          .map { usageMapper.toUsageRecord(it) }
      return if (list.size >= 2) {
          Pair(list[0], list[1])
        } else {
          null
        }
    }

    suspend fun getTotalCellularSum(): Long {
        return usageDao.get().getTotalCellularSum()
    }

    suspend fun getUsageRecords(): List<UsageRecord> {
        return usageDao.get().getAllRecords()
            .map { usageMapper.toUsageRecord(it) }
    }

    /**
     * Extends the live record's end from the finalized record and writes the live record back
     * before passing the finalized record to persistRecord.
     */
    suspend fun mergeRecords(finalizedRecord: UsageRecord, liveRecord: UsageRecord) {
        liveRecord.updateEndFrom(finalizedRecord)
        updateUsageRecord(liveRecord)
        persistRecord(finalizedRecord)
    }

     /**
      * Only an OutOfMemoryError is caught here, so any other failure propagates and leaves the
      * preferences key in place for a later attempt.
      */
     suspend fun migrateData() {
        withContext(dispatcher) {
            try {
                if (oldRepository.contains("dataUsageHistory")) {
                    Logger.verbose(PermissionType.USAGE,"Migrating legacy data from preferences")
                    oldRepository.getList<UsageRecordBucket>(
                        "dataUsageHistory",
                        legacyRecordListType
                    )?.let { usageRecordBuckets ->
                        usageRecordBuckets.forEach { usageRecordBucket ->
                                Logger.verbose(
                                    PermissionType.USAGE,
                                    "Saving usage record data: $usageRecordBucket"
                                )
                                // Invalid buckets are logged and dropped instead of stopping the
                                // migration, so the remaining valid buckets still get saved.
                                if (usageRecordBucket.isValid()) {
                                    saveUsageRecord(legacyUsageRecordMapper.bucketToModel(usageRecordBucket))
                                } else {
                                    Logger.errorWithThrowable(
                                        PermissionType.USAGE,
                                        IllegalStateException("Invalid bucket"),
                                        "Invalid bucket found during migration: $usageRecordBucket"
                                    )
                                }
                        }
                        // The key is removed only after every bucket has been processed, and it
                        // stays if getList returns null.
                        oldRepository.remove("dataUsageHistory")
                    }
                }
            } catch (oom: OutOfMemoryError) {
                /*
                    We will just throw the entire data usage history away.
                 */
                Logger.assertionWithThrowable(
                    PermissionType.USAGE,
                    oom,
                    "OOM during migration, throwing data away"
                )
                // Dropping the key on out-of-memory stops each later run from repeating the same
                // failing load, while rows saved before the error stay in the database.
                oldRepository.remove("dataUsageHistory")
            }
        }
    }

    /**
     * The returned value is whatever id the DAO's insert reports for the new row.
     */
    suspend fun saveUsageRecord(usageRecord: UsageRecord): Long = withContext(dispatcher) {
        Logger.verbose(PermissionType.USAGE,"Saving usage record")
        val dbUsageRecord = usageMapper.toDbUsageRecord(usageRecord)
        val id = usageDao.get().insert(dbUsageRecord)
        Logger.verbose(PermissionType.USAGE,"Usage record saved with id $id")
        id
    }

    /**
     * Reports true when the DAO says at least one row changed, so a record whose id matches no row
     * yields false.
     */
    suspend fun updateUsageRecord(usageRecord: UsageRecord): Boolean {
        return withContext(dispatcher) {
            Logger.verbose(PermissionType.USAGE,"Updating usage record with id ${usageRecord.id}")
            val dbUsageRecord = usageMapper.toDbUsageRecord(usageRecord)
            Logger.verbose(PermissionType.USAGE, "Saving updated record: $dbUsageRecord")
            val rows = usageDao.get().update(dbUsageRecord)
            Logger.verbose(PermissionType.USAGE,"Updated? $rows")
            rows > 0
        }
    }

    companion object {
        /**
         * TypeToken keeps the generic element type, which the preferences store needs to
         * deserialize the stored list as ArrayList of the legacy UsageRecordBucket.
         */
        val legacyRecordListType: Type = object : TypeToken<ArrayList<UsageRecordBucket>>() {}.type
    }

}
