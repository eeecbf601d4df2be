/*
 * Maps inventory application records to TelnoVio app entries and collects a list of them into one
 * TelnoVio value, with one entry per record in the same order. The installation and metadata parts
 * come from helpers that return null when the record lacks their data.
 */
package application

import app.inventory.TelnoVio
import app.inventory2.Application as AppRecord

class ApplicationMapper {

    /**
     * Returns null only when both the time and the installer are missing. If just one is present,
     * the Installation still holds a null for the other.
     */
    private fun buildIdentity(application: AppRecord): TelnoVio.Installation? = if (
        application.installedTimeMs == null && application.installedBy == null
    ) {
        null
    } else {
        TelnoVio.Installation(application.installedTimeMs, application.installedBy)
    }

    private fun buildPermissions(metadata: AppRecord.Metadata): TelnoVio.AppMetadata? =
        metadata.flags?.let { TelnoVio.AppMetadata(it) }

    fun toApplicationConfig(application: AppRecord): TelnoVio.App {
        return TelnoVio.App(
            name = application.name,
            packageName = application.packageName,
            version = application.version,
            md5 = application.hash?.md5,
            sha1 = application.hash?.sha1,
            sha256 = application.hash?.sha256,
            installation = buildIdentity(application),
            metadata = application.metadata?.let { buildPermissions(it) }
        )
    }

    fun toApplicationConfigs(applications: List<AppRecord>): TelnoVio =
        applications.map { toApplicationConfig(it) }.let { TelnoVio(apps = it) }
}
