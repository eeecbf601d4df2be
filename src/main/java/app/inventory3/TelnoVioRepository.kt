/*
 * Wraps a DAO that stores app records and uses the mapper to convert between the domain record and
 * its database form on reads and inserts. The DAO and the database are fetched from their
 * providers on each use. Only dropDatabase switches to the I/O dispatcher; the other methods run
 * in the caller's coroutine context.
 */
package app.inventory3

import app.inventory2.Application as AppRecord
import app.mapping.ApplicationMapper
import app.security2.TelnoVioDao
import com.galnovel.secure.telnovio.data.db.TelnoVioDb
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TelnoVioRepository(
    private val dbMapper: ApplicationMapper,
    private val dao: Provider<TelnoVioDao>,
    private val db: Provider<TelnoVioDb>,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * A getter, so the provider is asked again on every access instead of caching one DAO.
     */
    private val telnoVioDao get() = dao.get()

    suspend fun dropDatabase() = withContext(ioDispatcher) {
        db.get().clearAllTables()
    }

    suspend fun getAll(): List<AppRecord> =
        telnoVioDao.getAllApps().map(dbMapper::fromDbApplication)

    suspend fun isPackageNameUpToDate(
        packageName: String,
        lastClientUpdate: Long
    ): Boolean =
        telnoVioDao.countRecentUpdates(packageName, lastClientUpdate) > 0

    suspend fun removePackage(packageName: String) =
        telnoVioDao.deleteAppByName(packageName)

    suspend fun removePackages(packageNames: List<String>): Int =
        telnoVioDao.deleteNotIn(packageNames)

    suspend fun insert(appRecord: AppRecord) =
        telnoVioDao.insertAppInfo(dbMapper.toDbApplication(appRecord))
}
