package app.vpn.tunnel

/**
 * Receives tunnel up and down events, as sent by TunnelStateNotifier.
 */
interface TunnelCallbacks {
    fun onTunnelUp()
    fun onTunnelDown()
}
