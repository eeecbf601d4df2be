package app.database

import com.google.gson.annotations.SerializedName

/**
 * Application-entity (to be used by [ApplicationDao])
 *
 * @property id [Long] identifier
 * @property packageName [String] Android package-name
 * @property name [String] label/application-name
 * @property version [String] visual string representation
 * @property md5 [String] MD5 value
 * @property sha1 [String] SHA-1 value
 * @property sha256 [String] SHA-256 value
 * @property installedTimeMs [Long] time of the app-installation in milliseconds
 * @property installedBy [String] installer-package
 * @property appMetadata [String] stringified [AppMetadata].
 * @property appMetadataVersion [Int] version of the metadata
 *
 */
data class DbApplication @JvmOverloads constructor(
    val id: Long?,

    val packageName: String,

    val name: String?,

    val version: String?,

    val md5: String?,

    val sha1: String?,

    val sha256: String?,

    val installedTimeMs: Long?,

    val installedBy: String?,

    val appMetadata: String?,

    val appMetadataVersion: Int
) {

    /**
     * Structure held in stringified form in [appMetadata]. Both fields are nullable, so readers
     * must handle metadata with either part absent.
     */
    data class AppMetadata @JvmOverloads constructor(
        @SerializedName("flags") val flags: Set<String>?,
        @SerializedName("features") val features: Features?
    )

    /**
     * Each list may be null, which data-class equality treats as different from an empty list.
     */
    data class Features @JvmOverloads constructor(
        @SerializedName("permissions") val permissions: List<String>?,
        @SerializedName("providers") val providers: List<String>?,
        @SerializedName("activities") val activities: List<String>?,
        @SerializedName("receivers") val receivers: List<String>?,
        @SerializedName("services") val services: List<String>?,
        @SerializedName("requestedPermissions") val requestedPermissions: List<String>?
    )

    /**
     * Pairs a metadata string with its version; defaults to version 0 and no metadata.
     */
    data class MetadataWithVersion(
        val version: Int = 0,
        val metadata: String? = null
    )
}
