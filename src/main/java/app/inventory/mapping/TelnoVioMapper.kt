/*
 * Builds the app.status TelnoVio by mapping each inventory app one to one, in order. Identity and
 * hash fields are copied directly, while installation and metadata go through helpers that can
 * give null.
 */
package app.inventory.mapping

import app.inventory.TelnoVio
import app.status.TelnoVio as StatusTelnoVio
import app.status.TelnoVio.App as TelnoVioEntry
import app.status.TelnoVio.Installation as InventoryInstallation
import app.status.TelnoVio.AppMetadata as InventoryMetadata

/**
 * Converts app.inventory.TelnoVio into the app.status form, field by field.
 */
class TelnoVioMapper {
    private fun mapApp(app: TelnoVio.App): TelnoVioEntry =
        TelnoVioEntry(
            name = app.name,
            packageName = app.packageName,
            version = app.version,
            md5 = app.md5,
            sha1 = app.sha1,
            sha256 = app.sha256,
            installation = mapSigningInfo(app),
            metadata = app.metadata?.let(::mapPermissions),
        )

    /**
     * A missing installation maps to null; otherwise its time and installer are copied.
     */
    private fun mapSigningInfo(app: TelnoVio.App): InventoryInstallation? =
        app.installation?.let {
            InventoryInstallation(
                installationTimeUtcMs = it.installationTimeUtcMs,
                installedBy = it.installedBy,
            )
        }

    /**
     * Metadata whose flags are null maps to null rather than to empty metadata, so an app with
     * source metadata can still end up with null metadata.
     */
    private fun mapPermissions(flags: TelnoVio.AppMetadata): InventoryMetadata? =
        flags.flags?.let { InventoryMetadata(flags = it) }

    fun map(inventory: TelnoVio) = StatusTelnoVio(
        apps = inventory.apps.map(::mapApp).toList(),
    )
}
