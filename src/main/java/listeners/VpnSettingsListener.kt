package listeners

/**
 * Fetches the VPN's settings from the backend again.
 */
fun interface VpnSettingsListener {
    fun fetch()
}
