/*
 * Gson models for a report of installed packages, where each entry pairs one package's identity,
 * hashes, installation details and metadata with a list of timestamped state events. Inside this
 * class the nested App shadows the top-level app.status.App.
 */
package app.status

import com.google.gson.annotations.SerializedName

/**
 * The apps list holds one entry per reported package, and each entry carries its own event
 * history.
 */
data class AppInstallations(
    @SerializedName("apps")
    val apps: List<AppInstallationEvent>
) {
    /**
     * Here App resolves to the nested AppInstallations.App rather than app.status.App, so each
     * entry carries a package name and hashes.
     */
    data class AppInstallationEvent(
        @SerializedName("app")
        val app: App,

        @SerializedName("events")
        val events: List<InstallEvent>
    )

    /**
     * Only packageName is typed non-null; name, version, the hashes, installation and metadata may
     * be absent from the JSON and then read as null.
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

    /**
     * State is kept as a raw string, so any value passes through unchanged; the event time is in
     * UTC milliseconds.
     */
    data class InstallEvent(
        @SerializedName("eventTimeUtcMs")
        val eventTimeUtcMs: Long,

        @SerializedName("state")
        val state: String
    )

    data class Installation(
        @SerializedName("installationTimeUtcMs")
        val installationTimeUtcMs: Long?,

        @SerializedName("installedBy")
        val installedBy: String?
    )

    /**
     * Every property defaults to null, which gives the class a no-arg constructor, so keys missing
     * from the JSON leave these fields null.
     */
    data class AppMetadata(
        @SerializedName("flags")
        val flags: Set<String>? = null,

        @SerializedName("features")
        val features: Features? = null
    )

    /**
     * Each list is optional and stays null when its key is missing, so readers must tell null
     * apart from an empty list.
     */
    data class Features(
        @SerializedName("activities")
        val activities: List<String>? = null,

        @SerializedName("providers")
        val providers: List<String>? = null,

        @SerializedName("receivers")
        val receivers: List<String>? = null,

        @SerializedName("services")
        val services: List<String>? = null,

        @SerializedName("permissions")
        val permissions: List<String>? = null,

        @SerializedName("requestedPermissions")
        val requestedPermissions: List<String>? = null,

        @SerializedName("signatures")
        val signatures: List<String>? = null
    )
}
