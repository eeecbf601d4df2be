package app.inventory2

/**
 * The generated equals and hashCode include the mutable id and events, so changing them changes
 * the hash of an instance held in a hash-based set.
 */
data class Application(
        var id: Long? = null,

        val packageName: String,
        val name: String? = null,
        val version: String? = null,
        val installedTimeMs: Long? = null,
        val installedBy: String? = null,
        val packageUpdatedTimeMs: Long? = null,

        /** Cryptographic hash keys of the package **/
        val hash: Hash? = null,

        /** App metadata: flags and features of the package **/
        val metadata: Metadata? = null,

        /** List of events related to the application package like (installed, updated, uninstalled) **/
        val events: MutableList<Event> = mutableListOf()
) {

    /**
     * Each digest is optional on its own.
     */
    data class Hash(
            val md5: String? = null,
            val sha1: String? = null,
            val sha256: String? = null
    )

    data class Metadata(
            val flags: Set<String>?,
            val features: Features?
    )

    data class Features(
            val permissions: List<String>? = null,
            val providers: List<String>? = null,
            val activities: List<String>? = null,
            val receivers: List<String>? = null,
            val services: List<String>? = null,
            val requestedPermissions: List<String>? = null,
            val signatures: List<String>? = null
    )
}
