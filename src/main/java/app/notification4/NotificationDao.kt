/*
 * Room data access for the notifications table: inserts, newest-first listing, lookup by id,
 * clearing and counting. Every call is suspend, so it must run in a coroutine.
 */
package app.notification4

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationDao {
    /**
     * A row with the same id is replaced whole, including its read and archived flags.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notification: NotificationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(notifications: List<NotificationEntity>)

    /**
     * Newest first: a larger raisedUtcMs sorts earlier.
     */
    @Query("SELECT * FROM notifications ORDER BY raisedUtcMs DESC")
    suspend fun getAll(): List<NotificationEntity>

    @Query("SELECT * FROM notifications WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): NotificationEntity?

    @Query("DELETE FROM notifications WHERE raisedUtcMs < :cutoffUtcMs")
    suspend fun deleteOlderThan(cutoffUtcMs: Long)

    @Query("DELETE FROM notifications")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM notifications")
    suspend fun getCount(): Long
}
