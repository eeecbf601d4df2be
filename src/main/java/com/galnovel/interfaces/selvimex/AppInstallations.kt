/*
 * Nested immutable data classes model a list of apps, each paired with its install and uninstall
 * events. Each event holds a UTC millisecond timestamp and a State, and App holds identity, hashes
 * and optional details.
 */
package com.galnovel.interfaces.selvimex

data class AppInstallations(val apps: List<AppInstallationEvent>) {

    data class AppInstallationEvent(
        val app: App,
        val events: List<InstallEvent>
    )

    data class InstallEvent(
        val eventTimeUtcMs: Long,
        val state: State
    )

    /**
     * Only packageName is non-null; every other field may be absent.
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
     * Both fields default to null, so AppMetadata() builds an empty instance.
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

    data class Installation(
            val installationTimeUtcMs: Long?,
            val installedBy: String?
    )

    enum class State {
        INSTALLED,
        UNINSTALLED
    }
}
