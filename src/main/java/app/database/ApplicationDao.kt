package app.database

/**
 * [DbApplication] DataAccessObject interface
 */
interface ApplicationDao {
    /**
     * Insert an application
     * @param dbApplication [DbApplication] instance to insert
     * @return [Long] id of the inserted application
     */
    suspend fun insert(dbApplication: DbApplication): Long

    /**
     * Clear all applications
     */
    suspend fun clear()

    /**
     * Query applications by package name
     *
     * @param packageName [String] Android package-name
     * @return [DbApplication] instance matching the requested [DbApplication.packageName]
     */
    suspend fun findByPackageName(packageName: String): DbApplication?

    /**
     * Query an application by its hashes and package name.
     */
    suspend fun findByHashes(md5: String, sha1: String, sha256: String, packageName: String): DbApplication?

    /**
     * Query all existing applications
     *
     * @return List of [DbApplication]
     */
    suspend fun getAll(): List<DbApplication>

    /**
     * Delete application with given [id].
     */
    suspend fun deleteById(id: Long)
}
