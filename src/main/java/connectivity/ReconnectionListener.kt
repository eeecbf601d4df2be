package connectivity

/**
 * Told by a bypass mode detector when the network can be reached again, so that the VPN can route
 * traffic through its tunnel again.
 */
interface ReconnectionListener {
    fun onReconnectionReady()
}
