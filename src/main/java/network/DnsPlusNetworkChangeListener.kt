package network

/**
 * Follows network changes for the DNS+ (SAL) VPN while it is registered.
 */
interface DnsPlusNetworkChangeListener {
    fun register()
    fun unregister()
}
