/*
 * Gson models listing packages with the same identity, hash and installation fields as
 * AppInstallations, but without event history and with metadata limited to flags.
 */
package app.status

import com.google.gson.annotations.SerializedName

data class TelnoVio(
    @SerializedName("apps")
    val apps: List<App>
) {
    /**
     * Matches AppInstallations.App field for field, yet metadata uses this class's own AppMetadata
     * type.
     */
    data class App(
        @SerializedName("name")
        val name: String?,

        @SerializedName("packageName")
        val packageName: String,

        @SerializedName("version")
        val version: String?,

        @SerializedName("md5")
        val md5: String?,

        @SerializedName("sha1")
        val sha1: String?,

        @SerializedName("sha256")
        val sha256: String?,

        @SerializedName("installation")
        val installation: Installation?,

        @SerializedName("metadata")
        val metadata: AppMetadata?
    )

    data class Installation(
        @SerializedName("installationTimeUtcMs")
        val installationTimeUtcMs: Long?,

        @SerializedName("installedBy")
        val installedBy: String?
    )

    /**
     * Only flags is modelled, so a features key in the JSON is ignored when read.
     */
    data class AppMetadata(
        @SerializedName("flags")
        val flags: Set<String>? = null
    )
}
