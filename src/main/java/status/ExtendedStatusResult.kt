package status

/**
 * The answer of the public IP service: the address that the device's requests come from.
 */
data class ExtendedStatusResult(val ip: String?) {

    /** In the network diagnostics report: the address, and an error when the service gave none. */
    val name: String get() = ip ?: ""
    val displayName: String? get() = ip
    val isError: Boolean get() = ip == null

    companion object {
        @JvmStatic
        fun empty() = ExtendedStatusResult(null)
    }
}
