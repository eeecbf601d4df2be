package app.status

import cb.c_2

data class AppInstallations(
    @c_2("apps")
    val apps: List<AppInstallationEvent>
) {
    /**
     * Here App resolves to the nested AppInstallations.App, which shadows app.status.App.
     */
    data class AppInstallationEvent(
        @c_2("app")
        val app: App,

        @c_2("events")
        val events: List<InstallEvent>
    )

    /**
     * Only packageName is non-null; every other field, including the hashes, may be null.
     */
    data class App(
        @c_2("name")
        val name: String?,

        @c_2("packageName")
        val packageName: String,

        @c_2("version")
        val version: String?,

        @c_2("md5")
        val md5: String?,

        @c_2("sha1")
        val sha1: String?,

        @c_2("sha256")
        val sha256: String?,

        @c_2("installation")
        val installation: Installation?,

        @c_2("metadata")
        val metadata: AppMetadata?
    )

    /**
     * Both fields are required; eventTimeUtcMs holds UTC milliseconds.
     */
    data class InstallEvent(
        @c_2("eventTimeUtcMs")
        val eventTimeUtcMs: Long,

        @c_2("state")
        val state: String
    )

    data class Installation(
        @c_2("installationTimeUtcMs")
        val installationTimeUtcMs: Long?,

        @c_2("installedBy")
        val installedBy: String?
    )

    /**
     * Every field defaults to null, so AppMetadata() and Features() are valid empty values.
     */
    data class AppMetadata(
        @c_2("flags")
        val flags: Set<String>? = null,

        @c_2("features")
        val features: Features? = null
    )

    data class Features(
        @c_2("activities")
        val activities: List<String>? = null,

        @c_2("providers")
        val providers: List<String>? = null,

        @c_2("receivers")
        val receivers: List<String>? = null,

        @c_2("services")
        val services: List<String>? = null,

        @c_2("permissions")
        val permissions: List<String>? = null,

        @c_2("requestedPermissions")
        val requestedPermissions: List<String>? = null,

        @c_2("signatures")
        val signatures: List<String>? = null
    )
}
