package app.vpn.tunnel

import omd.log.LogCategory.WG
import app.logging.Logger
import com.wireguard.android.backend.Tunnel
import tunnel.TunnelNameSource

/**
 * WireGuard tunnel that takes its name from the tunnel properties and forwards state changes
 * to the tunnel listeners.
 */
open class WgTunnelImpl(
    private val tunnelProperties: TunnelNameSource,
    private val tunnelListeners: TunnelStateNotifier,
) : Tunnel {

    override fun onStateChange(newState: Tunnel.State) {
        Logger.verbose(WG, "WG tunnel state changed to %s", newState)
        // Every backend state change is forwarded to the listeners unfiltered.
        tunnelListeners.notifyState(newState)
    }

    override fun getName(): String {
        // The name is read from the properties on each call, not cached.
        return tunnelProperties.getAccessTunnelName()
    }
}
