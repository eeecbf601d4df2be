/*
 * Stores usage records in a database table through a lazily obtained DAO, so later snapshots can
 * be checked against them, and moves older records kept in preferences into that table. Most
 * reads, inserts and deletes run inside withContext on the injected dispatcher, mapping rows to
 * UsageRecord on the way out and back to database rows on the way in. migrateData reuses
 * saveRecord for each legacy entry, and removeObsoleteRecords prunes by boot id and, once the
 * table is large, by age.
 */
package app.usage8

import app.database2.joinSet as toReadableString
import app.logging.Logger
import app.prefs.PreferencesStore
import app.usage.DbUsageRecordMapper
import app.usage.DbUsageValidationDao
import app.usage2.UsageRecord as LegacyUsageRecord
import app.usage2.UsageRecordMapper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import omd.log.LogCategory as PermissionType
import dagger.Lazy
import java.lang.reflect.Type

@Suppress("EXPERIMENTAL_API_USAGE", "USELESS_CAST")
/**
 * Temporary store for data record, used to compare with usage history
 */
class UsageValidationRepository(
        private val usageValidationDao: Lazy<DbUsageValidationDao>,
        private val usageValidationMapper: DbUsageRecordMapper,
        private val legacyUsageRecordMapper: UsageRecordMapper,
        @Suppress("EXPERIMENTAL_API_USAGE")
        private val oldRepository: PreferencesStore,
        private val dispatcher: CoroutineDispatcher
) {
    suspend fun deleteAllRecords() {
        withContext(dispatcher) {
            usageValidationDao.get().deleteAll()
        }
    }

    suspend fun getMostRecentRecords(): List<UsageRecord> = withContext(dispatcher) {
        usageValidationDao .get().getAll().map { usageValidationMapper.toUsageRecord(it) }
    }

    /**
     * Looks up a row by the interface set joined into a string plus the boot id, and returns null
     * when no row matches.
     */
    suspend fun getRecordForValidation(record: UsageRecord): UsageRecord? = withContext(dispatcher) {
        usageValidationDao
                .get()
                .findRecord(cellularInterfaces = record.cellularInterfaces.toReadableString(), bootId = record.bootId)
                ?.let {
                    usageValidationMapper.toUsageRecord(it)
                }
    }

    suspend fun migrateData() {
        withContext(dispatcher) {
            try {
                // The presence of this key marks data that has not been migrated yet, and the key
                // is removed after processing, so a second call does nothing.
                if (oldRepository.contains("lastBucketsInHistory")) {
                    Logger.verbose(PermissionType.USAGE, "Migrating legacy validation data from preferences")
                    val bytes: Map<String, LegacyUsageRecord>? = oldRepository
                            .getMap(
                                    key = "lastBucketsInHistory",
                                    mapType = recordMapType
                            )
                    if (bytes != null) {
                        bytes.values.forEach {
                            Logger.verbose(PermissionType.USAGE, "saving record for validation $it")
                            // Only complete legacy entries are saved; incomplete ones are logged
                            // and dropped, because the key is removed either way.
                            if (it.isComplete()) {
                                saveRecord(record = legacyUsageRecordMapper.recordToModel(it))
                            } else {
                                Logger.errorWithThrowable(
                                        tag = PermissionType.DCM,
                                        throwable = IllegalStateException("Invalid validation record"),
                                        message = "Invalid validation record found during migration: $it"
                                )
                            }
                        }
                        oldRepository.remove("lastBucketsInHistory")
                    }
                }
            } catch (e: OutOfMemoryError) {
                // Running out of memory while loading the legacy map also removes the key, so the
                // next call does not load the same data again.
                Logger.assertionWithThrowable(
                        tag = PermissionType.USAGE,
                        throwable = e,
                        message = "OOM during migration, throwing data away"
                )
                oldRepository.remove("lastBucketsInHistory")
            }
        }
    }

    /**
     * Unlike the other methods, this does not switch to the dispatcher and runs on the caller's
     * context.
     */
    suspend fun removeObsoleteRecords(bootId: Int) {
        usageValidationDao.get().deleteByBootId(bootId)
        // The age-based purge runs only when the table holds at least 100 rows.
        if (usageValidationDao.get().count() >= 100) {
            //delete all records older than 60 days
            val today = System.currentTimeMillis()
            // Sixty days is 5,184,000,000 ms; the 1000L makes the product a Long, and rows before
            // now minus that span are deleted.
            val yesterday = today - 60 * 24 * 60 * 60 * 1000L
            usageValidationDao.get().deleteBefore(yesterday)
        }
    }

    /**
     * Returns whatever the DAO's insert returns for the mapped row.
     */
    suspend fun saveRecord(record: UsageRecord): Long? = withContext(dispatcher) {
        val dbEntry = usageValidationMapper.toDbRecord(record)
        usageValidationDao.get().insert(dbEntry)
    }

    companion object {
        /**
         * Gives Gson the full type of the legacy map from string keys to legacy records, since
         * generic type arguments are erased at runtime.
         */
        val recordMapType: Type = object : TypeToken<HashMap<String, LegacyUsageRecord>>() {}.type
    }
}
