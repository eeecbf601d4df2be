/*
 * Converts an app.inventory AppInstallations into the app.status AppInstallations shape. map sends
 * each app installation event through mapInstallation, which copies the app's name, package,
 * version and hash fields directly and hands the nullable installation and metadata blocks to
 * helpers that return null for null input. mapVersion converts each install event, and the mapper
 * keeps no state between calls.
 */
package app.inventory.mapping

import app.inventory.AppInstallations
import app.status.AppInstallations as StatusAppInstallations
import app.status.AppInstallations.App as AppInstallation
import app.status.AppInstallations.AppInstallationEvent
import app.status.AppInstallations.AppMetadata
import app.status.AppInstallations.Features
import app.status.AppInstallations.InstallEvent
import app.status.AppInstallations.Installation

class BraroRiaMapper {

    /**
     * Copies the event time as is and turns the source state into its toString form, so the status
     * side holds a plain string for it.
     */
    private fun mapVersion(event: AppInstallations.InstallEvent) =
        InstallEvent(
            eventTimeUtcMs = event.eventTimeUtcMs,
            state = event.state.toString(),
        )

    /**
     * Null features give null; otherwise all seven fields are copied unchanged.
     */
    private fun mapDetails(features: AppInstallations.Features?): Features? = features?.run {
        Features(
            activities = activities,
            providers = providers,
            receivers = receivers,
            services = services,
            permissions = permissions,
            requestedPermissions = requestedPermissions,
            signatures = signatures
        )
    }

    /**
     * Both the app's events and the outer list in map are converted in their original order.
     */
    private fun mapInstallation(installationEvent: AppInstallations.AppInstallationEvent) =
        AppInstallationEvent(
            app = AppInstallation(
                name = installationEvent.app.name,
                packageName = installationEvent.app.packageName,
                version = installationEvent.app.version,
                md5 = installationEvent.app.md5,
                sha1 = installationEvent.app.sha1,
                sha256 = installationEvent.app.sha256,
                installation = mapInstallationTime(installationEvent.app.installation),
                metadata = mapSource(installationEvent.app.metadata),
            ),
            events = installationEvent.events.map(::mapVersion).toList(),
        )

    private fun mapInstallationTime(installation: AppInstallations.Installation?): Installation? =
        installation?.run {
            Installation(
                installationTimeUtcMs = installationTimeUtcMs,
                installedBy = installedBy,
            )
        }

    private fun mapSource(metadata: AppInstallations.AppMetadata?): AppMetadata? = metadata?.run {
        // Features go through mapDetails, so non-null metadata with null features still carries
        // null features.
        AppMetadata(flags = flags, features = mapDetails(features))
    }

    fun map(appInstallations: AppInstallations) = StatusAppInstallations(
        apps = appInstallations.apps.map(::mapInstallation).toList(),
    )
}
