/*
 * Describes an app inventory as a list of apps with their hashes, install details and flags, but
 * no install events.
 */
package app.inventory

data class TelnoVio(
    val apps: List<App>
) {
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

    data class Installation(
        val installationTimeUtcMs: Long?,
        val installedBy: String?
    )

    /**
     * Carries only flags, with no feature lists.
     */
    data class AppMetadata(
        val flags: Set<String>? = null
    )
}
