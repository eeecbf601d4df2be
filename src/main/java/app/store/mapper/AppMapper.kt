/*
 * Converts applications between the inventory model and database rows, flattening the hash into
 * three digest columns and handing metadata serialization to MetadataMapper.
 */
package app.store.mapper

import app.database.DbApplication
import app.inventory2.Application as AppRecord

class AppMapper(
    private val metadataMapper: MetadataMapper
) {

    fun toDbApplication(application: AppRecord): DbApplication {
        // Null metadata leaves dbMetadata null, which stores null metadata text and version 0
        // below.
        val dbMetadata = application.metadata?.let { metadataMapper.toDbMetadata(it) }
        return DbApplication(
            id = application.id,
            packageName = application.packageName,
            name = application.name,
            version = application.version,
            md5 = application.hash?.md5,
            sha1 = application.hash?.sha1,
            sha256 = application.hash?.sha256,
            installedBy = application.installedBy,
            installedTimeMs = application.installedTimeMs,
            appMetadata = dbMetadata?.metadata,
            appMetadataVersion = dbMetadata?.version ?: 0
        )
    }

    /**
     * The hash is always rebuilt as a Hash object from the three columns, so a record saved
     * without a hash comes back with all-null digests; metadata text and version are rewrapped for
     * parsing.
     */
    fun toApplication(dbApplication: DbApplication) =
        AppRecord(
            id = dbApplication.id,
            packageName = dbApplication.packageName,
            name = dbApplication.name,
            version = dbApplication.version,
            installedTimeMs = dbApplication.installedTimeMs,
            installedBy = dbApplication.installedBy,
            metadata = metadataMapper.toMetadata(
                DbApplication.MetadataWithVersion(dbApplication.appMetadataVersion, dbApplication.appMetadata)
            ),
            hash = AppRecord.Hash(dbApplication.md5, dbApplication.sha1, dbApplication.sha256)
        )
}
