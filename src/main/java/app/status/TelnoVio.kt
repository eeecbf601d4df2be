package app.status

import cb.c_2

/**
 * Unlike AppInstallations, entries carry no install events.
 */
data class TelnoVio(
    @c_2("apps")
    val apps: List<App>
) {
    /**
     * This nested App shadows app.status.App; only packageName is non-null.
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

    data class Installation(
        @c_2("installationTimeUtcMs")
        val installationTimeUtcMs: Long?,

        @c_2("installedBy")
        val installedBy: String?
    )

    /**
     * Carries only flags, with no features.
     */
    data class AppMetadata(
        @c_2("flags")
        val flags: Set<String>? = null
    )
}
