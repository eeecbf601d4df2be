package app.database

/**
 * [DbEvent] DataAccessObject interface
 */
interface EventDao {
    /**
     * Insert an [DbEvent]
     * @param event [DbEvent] to insert
     * @return [Long] id of the newly inserted [DbEvent]
     */
    suspend fun insert(event: DbEvent): Long
    suspend fun insertAll(events: List<DbEvent>)
    suspend fun delete(events: List<DbEvent>)
    suspend fun clear()
    /**
     * Returns an empty list, not null, when no event matches [appId].
     */
    suspend fun findByAppId(appId: Long): List<DbEvent>
    suspend fun countByAppId(appId: Long): Int
}
