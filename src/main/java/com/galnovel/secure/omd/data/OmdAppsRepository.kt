/*
 * Refreshes a remote malware-app cache, imports that cache into a local database and answers
 * threat lookups against the database. importApps loads the cached record stream, and
 * importAppsToDb deletes and reinserts every record inside one DAO transaction on
 * importDispatcher. The cache is deleted and timing is reported only after a successful import.
 * findLatestThreat runs lookupThreats on queryDispatcher and keeps the record with the highest
 * classification.
 */
package com.galnovel.secure.omd.data

import analytics.DbImportAnalytics
import analytics.OmdDbUpdateTracker
import app.logging.Logger
import app.time.Stopwatch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import malware.db.AppDao
import malware.db.MalwareAppRecord
import omd.log.LogCategory
import omd.remote.OmdAppsRemoteRepository
import java.util.stream.Stream

class OmdAppsRepository(
    private val omdAppsRemoteRepository: OmdAppsRemoteRepository,
    private val malwareAppDao: AppDao,
    private val analytics: DbImportAnalytics,
    private val stopwatch: Stopwatch,
    private val omdInfoProvider: OmdDbUpdateTracker,
    private val queryDispatcher: CoroutineDispatcher,
    private val importDispatcher: CoroutineDispatcher
) {
    /**
     * Thrown by importApps when loadCache returns null; it is not caught here, so it reaches the
     * caller.
     */
    class CacheMissingException(message: String) : IllegalStateException(message)

    /**
     * Ends the database transaction started while importing.
     */
    private fun endTransaction() {
        /**
         * A failure here is only logged, so an error while ending the transaction cannot replace
         * the result already chosen in importAppsToDb.
         */
        runCatching {
            malwareAppDao.endTransaction()
        }.onFailure { exception ->
            Logger.errorWithThrowable(LogCategory.OMD, exception, "Ending transaction failed")
        }
    }

    suspend fun clearStaleCache(): Boolean {
        return omdAppsRemoteRepository.refresh()
    }

    /**
     * Replaces all stored records with the given ones inside a single database transaction.
     */
    private suspend fun importAppsToDb(
        records: Stream<MalwareAppRecord>
    ): Boolean = withContext(importDispatcher) {
        Logger.verbose(LogCategory.OMD, "Import to database started")
        val lastImport = omdInfoProvider.getEndTime()
        Logger.verbose(LogCategory.OMD, "Last successful import: %s", lastImport)
        var success: Boolean
        try {
            var importCount = 0
            // The delete and all the inserts share this transaction, which is marked successful
            // only after at least one insert.
            malwareAppDao.beginTransaction()
            malwareAppDao.deleteAll()

            Logger.verbose(LogCategory.OMD, "Old database records deleted")
            records.iterator().forEach { record ->
                ensureActive()
                malwareAppDao.insert(record)
                importCount++
            }

            // With an empty stream the transaction is never marked successful and no update is
            // saved, yet the method still returns true. For example, zero records gives
            // importCount 0 and success true.
            if (importCount > 0) {
                malwareAppDao.setTransactionSuccessful()
                omdInfoProvider.saveDbUpdate(importCount)
            }

            Logger.verbose(LogCategory.OMD, "Imported $importCount records to database")
            success = true
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(LogCategory.OMD, throwable, "Database import failed")
            success = false
        } finally {
            // This runs on every path, so the stream is closed and the transaction ended whether
            // the import succeeded or threw.
            records.close()
            endTransaction()
            Logger.verbose(LogCategory.OMD, "Database transaction ended")
        }
        success
    }

    /**
     * Imports malware apps from the cached remote data into the database.
     */
    suspend fun importApps(): Boolean {
        stopwatch.start()
        // The stopwatch is started before this call, so the elapsed time reported later also
        // covers loading the cache.
        val stream = omdAppsRemoteRepository.loadCache(true)
            ?: throw CacheMissingException("Cache is missing")

        // The cache is deleted only on success; after a failure it stays for a later retry.
        return importAppsToDb(stream).also { isSuccessful ->
            if (isSuccessful) {
                Logger.verbose(LogCategory.OMD, "Deleting cache")
                omdAppsRemoteRepository.deleteCache()
                analytics.trackDbImport(stopwatch.elapsed())
                Logger.verbose(LogCategory.OMD, "Database import successful")
            } else {
                Logger.verbose(LogCategory.OMD, "Database import failed")
            }
        }
    }

    /**
     * Looks up threats for a given app by its hashes, falling back to its package and version.
     */
    private suspend fun lookupThreats(
        packageName: String?,
        appVersion: String?,
        shortMd5Hash: String?,
        sha1Hash: String?,
        sha256Hash: String?
    ): List<MalwareAppRecord> {
        return withContext(queryDispatcher) {
            // Prefer lookup by hashes if available
            val hashes =
                listOfNotNull(shortMd5Hash, sha1Hash, sha256Hash).toTypedArray()
            // Null hashes are dropped, so passing only sha256Hash gives an array of one element.
            // The hash lookup is skipped when all three are null.
            if (hashes.isNotEmpty()) {
                val byHash = malwareAppDao.findByHashes(hashes)
                if (byHash.isNotEmpty()) return@withContext byHash
            }
            // Return empty if missing crucial info
            if (packageName.isNullOrEmpty() || appVersion.isNullOrEmpty()) return@withContext emptyList()

            // Fallback to package lookup
            val byPackage = malwareAppDao.findByPackageAndVersion(packageName, appVersion)
            // This looser query runs only when the exact package-and-version query finds nothing.
            if (byPackage.isNotEmpty()) return@withContext byPackage
            // Otherwise try a looser match on package and version
            return@withContext malwareAppDao.findByVersionPattern(packageName, appVersion)
        }
    }

    /**
     * Returns null when no lookup matches. If several records tie on classification, the first one
     * in list order is returned.
     */
    suspend fun findLatestThreat(
        packageName: String?,
        appVersion: String?,
        shortMd5Hash: String?,
        sha1Hash: String?,
        sha256Hash: String?
    ): MalwareAppRecord? = lookupThreats(
        packageName = packageName,
        appVersion = appVersion,
        shortMd5Hash = shortMd5Hash,
        sha1Hash = sha1Hash,
        sha256Hash = sha256Hash
    ).maxByOrNull { it.classification }
}
