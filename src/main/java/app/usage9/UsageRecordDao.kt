/*
 * Declares suspending reads, writes and aggregates over stored usage records; in Room the Long
 * from insert is the new row id and the Int from update is the number of rows changed.
 */
package app.usage9

import com.galnovel.dcm.usagemonitoring.data.db.DbUsageRecord

/**
 * Room DAO of the usage_record table, which UsageRecordDaoImpl implements.
 */
interface UsageRecordDao {
    suspend fun deleteAll()
    suspend fun getAllRecords(): List<DbUsageRecord>
    suspend fun countCompletedRecords(): Int
    suspend fun update(record: DbUsageRecord): Int
    suspend fun getRecords(): List<DbUsageRecord>
    suspend fun insert(record: DbUsageRecord): Long
    suspend fun delete(record: DbUsageRecord)
    suspend fun deleteByIds(ids: List<Long>)
    suspend fun getTotalCellularSum(): Long
    suspend fun getLatestRecords(limit: Int): List<DbUsageRecord>
}
