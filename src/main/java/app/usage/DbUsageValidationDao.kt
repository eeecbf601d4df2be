/*
 * Room data-access methods for the usage_validation table: insert or replace a row, look rows up,
 * count them, and delete them by age, by boot ID, or all at once. All methods are suspend
 * functions, so they run off the calling coroutine's thread as Room arranges.
 */
package app.usage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DbUsageValidationDao {

    /**
     * The primary key is (bootId, trigger), so a second insert for the same boot and trigger
     * overwrites the earlier row. The method returns the row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: DbUsageValidationRecord): Long

    @Query("SELECT * FROM usage_validation WHERE cellular_interfaces = :cellularInterfaces AND boot_id = :bootId")
    suspend fun findRecord(cellularInterfaces: String, bootId: Int): DbUsageValidationRecord?

    @Query("SELECT * FROM usage_validation")
    suspend fun getAll(): List<DbUsageValidationRecord>

    @Query("SELECT COUNT(*) FROM usage_validation")
    suspend fun count(): Int

    /**
     * The comparison is strict, so a row whose timestamp equals the cutoff is kept.
     */
    @Query("DELETE FROM usage_validation WHERE timestamp < :timestamp")
    suspend fun deleteBefore(timestamp: Long)

    @Query("DELETE FROM usage_validation WHERE bootId = :bootId")
    suspend fun deleteByBootId(bootId: Int)

    @Query("DELETE FROM usage_validation")
    suspend fun deleteAll()
}
