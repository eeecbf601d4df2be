/*
 * Converts app inventory records into the AppInstallations model. mapApplications maps each record
 * through mapApplication. That method copies name, package, version and the three hash digests,
 * builds optional installation and metadata parts, and hands each event to EventMapper. Feature
 * lists pass through FeaturesMapper, and only when a record carries them.
 */
package mapping

import app.inventory.AppInstallations
import app.inventory2.Application as AppRecord

class ApplicationMapper
    constructor(
        private val featuresMapper: FeaturesMapper,
        private val eventMapper: EventMapper,
    ) {
        // Yields null only when both the install time and the installer are null; if just one is
        // present, the Installation keeps the other as null.
        private fun mapInfo(application: AppRecord) =
            if (application.installedTimeMs != null || application.installedBy != null) {
                AppInstallations.Installation(
                    application.installedTimeMs,
                    application.installedBy,
                )
            } else {
                null
            }

        private fun mapFeatureGroup(metadata: AppRecord.Metadata): AppInstallations.AppMetadata? {
            // If flags are set but features are null, the metadata is still built, with flags
            // copied and features left null.
            if (metadata.features != null || metadata.flags != null) {
                return AppInstallations.AppMetadata(
                    metadata.flags,
                    metadata.features?.let {
                        featuresMapper.mapFeatures(it)
                    },
                )
            }
            return null
        }

        fun mapApplication(application: AppRecord): AppInstallations.AppInstallationEvent {
            val name = application.name
            val packageName = application.packageName
            val version = application.version
            // When hash is null, all three digests become null instead of failing.
            val md5 = application.hash?.md5
            val sha1 = application.hash?.sha1
            val sha256 = application.hash?.sha256
            val installation = mapInfo(application)
            val metadata = application.metadata?.let { mapFeatureGroup(it) }
            // Events are mapped one by one and keep their order; a record with no events gets an
            // empty list.
            return AppInstallations.AppInstallationEvent(
                AppInstallations.App(
                    name,
                    packageName,
                    version,
                    md5,
                    sha1,
                    sha256,
                    installation,
                    metadata,
                ),
                application.events.map(eventMapper::mapEvent),
            )
        }

        // The output keeps input order, and an empty input gives an AppInstallations with an empty
        // list.
        fun mapApplications(applications: List<AppRecord>): AppInstallations =
            AppInstallations(
                applications.map(::mapApplication),
            )
    }
