/*
 * Converts application records to and from their TelnoVio database rows, copying the plain fields
 * one to one and handing metadata to MetadataMapper in both directions.
 */
package app.mapping

import app.database.DbApplication
import app.inventory2.Application as AppRecord
import app.security2.TelnoVioDbApplication as TelnoVioRecord
import app.store.mapper.MetadataMapper

class ApplicationMapper(
    private val metadataMapper: MetadataMapper
) {

    fun toDbApplication(application: AppRecord): TelnoVioRecord {
        // A null metadata leaves dbMetadata null, so the row stores null metadata with version 0.
        val dbMetadata = application.metadata?.let { metadataMapper.toDbMetadata(it) }
        return TelnoVioRecord(
            packageName = application.packageName,
            name = application.name,
            version = application.version,
            md5 = application.hash?.md5,
            sha1 = application.hash?.sha1,
            sha256 = application.hash?.sha256,
            installedTimeMs = application.installedTimeMs,
            installedBy = application.installedBy,
            packageUpdatedTimeMs = application.packageUpdatedTimeMs,
            appMetadata = dbMetadata?.metadata,
            appMetadataVersion = dbMetadata?.version ?: 0,
        )
    }

    /**
     * A Hash is always built here, so a record saved with a null hash comes back as a Hash whose
     * three digests are null. Metadata is always passed to toMetadata with the stored version and
     * payload, even when the version is 0 and the payload is null.
     */
    fun fromDbApplication(dbApplication: TelnoVioRecord) =
        AppRecord(
            packageName = dbApplication.packageName,
            name = dbApplication.name,
            version = dbApplication.version,
            installedTimeMs = dbApplication.installedTimeMs,
            installedBy = dbApplication.installedBy,
            packageUpdatedTimeMs = dbApplication.packageUpdatedTimeMs,
            hash = AppRecord.Hash(
                md5 = dbApplication.md5,
                sha1 = dbApplication.sha1,
                sha256 = dbApplication.sha256
            ),
            metadata = metadataMapper.toMetadata(
                DbApplication.MetadataWithVersion(
                    dbApplication.appMetadataVersion,
                    dbApplication.appMetadata
                )
            )
        )
}
