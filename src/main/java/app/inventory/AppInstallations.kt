/*
 * Pairs each app's identity, hashes and metadata with a list of install and uninstall events, with
 * every supporting type nested in this one container.
 */
package app.inventory

data class AppInstallations(
    val apps: List<AppInstallationEvent>
) {
    /**
     * Holds one app and its events; the list may be empty, and nothing here enforces any order.
     */
    data class AppInstallationEvent(
        val app: App,
        val events: List<InstallEvent>
    )

    /**
     * Same fields as TelnoVio.App, but this metadata can also carry features.
     */
    data class App(
        val name: String?,
        val packageName: String,
        val version: String?,
        val md5: String?,
        val sha1: String?,
        val sha256: String?,
        val installation: Installation?,
        val metadata: AppMetadata?
    )

    /**
     * Both fields are nullable, so an unknown install time or installer can be represented.
     */
    data class Installation(
        val installationTimeUtcMs: Long?,
        val installedBy: String?
    )

    /**
     * Both parts default to null, so callers may set only one of them.
     */
    data class AppMetadata(
        val flags: Set<String>? = null,
        val features: Features? = null
    )

    data class Features(
        val activities: List<String>? = null,
        val providers: List<String>? = null,
        val receivers: List<String>? = null,
        val services: List<String>? = null,
        val permissions: List<String>? = null,
        val requestedPermissions: List<String>? = null,
        val signatures: List<String>? = null
    )

    /**
     * The event time is required here, unlike installationTimeUtcMs, which may be null.
     */
    data class InstallEvent(
        val eventTimeUtcMs: Long,
        val state: InstallState
    )

    enum class InstallState {
        INSTALLED,
        UNINSTALLED
    }
}
