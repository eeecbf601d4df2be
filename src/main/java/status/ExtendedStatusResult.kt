package status

/**
 * The answer of the public IP service: the address that the device's requests come from.
 */
data class ExtendedStatusResult(val ip: String?)
