/*
 * Wraps a WireGuard GoBackend and a single Tunnel to switch the tunnel on and off and to read its
 * state, statistics and VpnService. It also keeps the last config applied. setState stores the
 * config before calling the backend, so getConfigString describes it, with live statistics, even
 * if the switch fails. Backend, security and background-start failures are logged and turned into
 * WgVpnToggleException. Callback registration is passed through to TunnelStateNotifier.
 */
package app.vpn.tunnel

import omd.log.LogCategory
import app.logging.Logger
import com.galnovel.lorrotro.wireguard.manager.WgVpnToggleException
import com.wireguard.android.backend.BackendException
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Statistics
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.crypto.KeyFormatException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import tunnel.TunnelState
import vpn.wireguard.describeConfig

class WgTunnelManager(
    private val goBackend: GoBackend,
    private val tunnel: Tunnel,
    private val tunnelListeners: TunnelStateNotifier
) {
    /**
     * Last config passed to setState; it is null after clearConfig or when setState was given
     * null.
     */
    private var config: Config? = null

    fun getConfigString(): String? {
        // Returns null without a config; otherwise it also asks the backend for statistics, which
        // may be null.
        return config?.let { describeConfig(it, getStatistics()) }
    }

    fun setState(tunnelState: TunnelState, config: Config?) {
        try {
            // Stored before the backend call, so a failed call still leaves this config in place.
            this.config = config
            val state = tunnelState.toBackendState()
            Logger.verbose(LogCategory.WG, "Setting state $state to the tunnel, config:${getConfigString()}")
            // Only the three exception types caught below become WgVpnToggleException; any other
            // exception leaves this method unchanged.
            goBackend.setState(tunnel, state, config)
        } catch (e: BackendException) {
            Logger.errorWithThrowable(LogCategory.WG, e, "Could not set $tunnelState to tunnel. Reason: ${e.reason}")
            throw WgVpnToggleException(tunnelState)
        } catch (e: SecurityException) {
            Logger.errorWithThrowable(LogCategory.WG, e, "Unable to access the VPN service")
            throw WgVpnToggleException(tunnelState)
        } catch (e: IllegalStateException) {
            Logger.errorWithThrowable(LogCategory.WG, e, "Unable to start the VPN service from the background")
            throw WgVpnToggleException(tunnelState)
        }
    }

    /**
     * Any backend state other than UP or DOWN maps to UNKNOWN.
     */
    fun getState(): TunnelState = when (goBackend.getState(tunnel)) {
        Tunnel.State.UP -> TunnelState.UP
        Tunnel.State.DOWN -> TunnelState.DOWN
        else -> TunnelState.UNKNOWN
    }

    /**
     * Key and number parse failures return null; other exceptions propagate.
     */
    fun getStatistics(): Statistics? {
        return try {
            goBackend.getStatistics(tunnel)
        } catch (e: KeyFormatException) {
            Logger.errorWithThrowable(LogCategory.WG, e, "Unable to retrieve statistics (crypto issue)")
            null
        } catch (e: NumberFormatException) {
            Logger.errorWithThrowable(LogCategory.WG, e, "Unable to retrieve statistics (number format issue)")
            null
        }
    }

    fun getVpnService(): GoBackend.VpnService? {
        return try {
            goBackend.getVpnService()
        } catch (e: Exception) {
            // Only these three failures become null; any other exception is rethrown unchanged.
            if (e is ExecutionException || e is InterruptedException || e is TimeoutException) {
                Logger.errorWithThrowable(LogCategory.WG, e, "Could not retrieve the WireGuard VpnService.")
                return null
            }

            throw e
        }
    }

    fun registerCallback(callbacks: TunnelCallbacks) = tunnelListeners.addListener(callbacks)
    fun unregisterCallback(callbacks: TunnelCallbacks) = tunnelListeners.removeListener(callbacks)

    /**
     * getConfigString returns null until the next setState supplies a config.
     */
    fun clearConfig() {
        config = null
    }

    // BYPASS keeps the tunnel up as well
    private fun TunnelState.toBackendState(): Tunnel.State {
        // Any other TunnelState, such as UNKNOWN, maps to TOGGLE, which has the backend flip the
        // tunnel's current state.
        return when (this) {
            TunnelState.UP -> Tunnel.State.UP
            TunnelState.BYPASS -> Tunnel.State.UP
            TunnelState.DOWN -> Tunnel.State.DOWN
            else -> Tunnel.State.TOGGLE
        }
    }
}
