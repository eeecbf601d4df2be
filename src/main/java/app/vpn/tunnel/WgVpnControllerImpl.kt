/*
 * Drives the WireGuard VPN for TunnelController callers. startTunnel and disconnect first save the
 * required state in WgPreferences, then toggleVpn loads a config if one is needed and asks
 * WgTunnelController to switch. Configs come from WgConfigRepository and pass through
 * updateConfig, which caches the last one and forwards only changed ones to the tunnel controller.
 * Callbacks registered here get connect, disconnect and failure notices, while state listeners are
 * handed straight to the tunnel controller. resumeTunnel uses the saved required state to bring
 * the tunnel back up.
 */
package app.vpn.tunnel

import app.ipd.api.IpdInfo
import omd.log.LogCategory.WG
import app.logging.Logger
import app.wireguard2.WgConfigRepository
import app.wireguard2.WgPreferences
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.galnovel.lorrotro.wireguard.manager.WgVpnException
import kotlinx.coroutines.runBlocking
import com.galnovel.lorrotro.wireguard.manager.config.WgVpnPreconditionsVerifier
import tunnel.TunnelController
import tunnel.TunnelState
import tunnel.TunnelStateListener
import vpn.notification.VpnUnauthorizedNotifier

/**
 * Controls the WireGuard VPN: retrieves the configuration, keeps the required tunnel state and
 * delegates to the underlying tunnel controller.
 **/
class WgVpnControllerImpl(
    private val wgConfigRepository: WgConfigRepository,
    private val wgTunnelStateRepository: WgPreferences,
    private val tunnelController: WgTunnelController,
    private val vpnNotificationManager: VpnUnauthorizedNotifier,
    private val wgVpnPreconditionsVerifier: WgVpnPreconditionsVerifier,
) : TunnelController, IpdInfo {

    /**
     * Last config forwarded to the tunnel controller. It stays null until the first successful
     * load or refresh, and while it is null toggleVpn fetches a config before any UP switch.
     */
    private var config: VpnConfig? = null
    /**
     * Because this is a set, a callback added twice is held and notified once, and a single
     * removeCallback drops it.
     */
    private var listeners: MutableSet<TunnelController.Callback> = mutableSetOf()

    // Loads the config without forcing a reload, blocking the caller until it is available
    private val vpnConfigRaw: VpnConfig?
        get() = runBlocking {
            wgConfigRepository.loadVpnConfig(forceRefetch = false)
        }

    /**
     * Each read blocks on a repository load and returns the config's toString, or null when no
     * config is available.
     */
    override val code: String?
        get() = vpnConfigRaw?.toString()

    private suspend fun loadConfig() {
        Logger.verbose(WG, "Loading WG config")
        // Unlike vpnConfigRaw, this forces a refetch. A null result leaves the cached config as it
        // is.
        wgConfigRepository.loadVpnConfig(forceRefetch = true)?.let {
            updateConfig(it)
        }
    }

    private fun notifyListenersUp() {
        for (listener in listeners) {
            listener.onConnected()
        }
    }

    private fun notifyListenersDown() {
        for (listener in listeners) {
            listener.onDisconnected()
        }
    }

    private fun onToggleFailed(notPrepared: Boolean, notAuthenticated: Boolean) {
        Logger.debug(WG, "An error occurred when toggling WG VPN")
        // Failures go to the callbacks whenever any are registered. The unauthorized notification
        // is shown only when none are, whatever the two flags say.
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener.onStateUpdated(notPrepared, notAuthenticated)
            }
        } else {
            vpnNotificationManager.notifyUnauthorized()
        }
    }

    private fun setRequiredState(state: TunnelState) {
        wgTunnelStateRepository.saveLastState(state)
    }

    private suspend fun toggleVpn(state: TunnelState) {
        try {
            // The config is loaded before the first switch to UP
            if (state == TunnelState.UP && this.config == null) {
                loadConfig()
            }
            // Used only for the log line; it does not change which state is requested.
            val lastState = wgTunnelStateRepository.getLastState()
            Logger.verbose(WG,
                "Requested state: $state, last required state:$lastState")
            tunnelController.toggleVpn(state)
        } catch (e: WgVpnException) {
            // After a WgVpnException, callbacks get onConnected for a DOWN request and
            // onDisconnected for any other state.
            when (state) {
                TunnelState.DOWN -> notifyListenersUp()
                else -> notifyListenersDown()
            }
        }
    }

    private suspend fun updateConfig(newConfig: VpnConfig) {
        if (this.config != newConfig) { // Only perform the update if there's new config
            this.config = newConfig
            tunnelController.updateConfig(newConfig)
        }
    }

    override fun addCallback(listener: TunnelController.Callback) {
        listeners.add(listener)
    }

    override fun removeCallback(listener: TunnelController.Callback) {
        listeners.remove(listener)
    }

    override suspend fun refreshConfig() {
        Logger.verbose(WG, "Refreshing WG config")
        // Uses fetchVpnConfig rather than loadVpnConfig. A null result is ignored, and
        // updateConfig drops a config equal to the cached one.
        wgConfigRepository.fetchVpnConfig()?.let {
            updateConfig(it)
        }
    }

    /**
     * Empty string when the backend reports no name.
     */
    override val label: String
        get() = tunnelController.backendName ?: ""

    override suspend fun disconnect() {
        Logger.verbose(WG, "Stopping VPN")
        // Saved before toggling, even if the switch then throws, so resumeTunnel won't restart a
        // tunnel the user stopped.
        setRequiredState(TunnelState.DOWN)
        toggleVpn(TunnelState.DOWN)
    }

    override fun reset() {
        // Clears the repository and the saved state but leaves the cached config field as it was.
        wgConfigRepository.reset()
        wgTunnelStateRepository.clearLastState()
        tunnelController.shutdown()
    }

    override suspend fun resumeTunnel() {
        Logger.verbose(WG, "Resuming VPN")
        val lastState = wgTunnelStateRepository.getLastState()
        // Restarts only when the saved state is UP and the tunnel now reports DOWN. For example,
        // saved UP with current UP does nothing.
        if (lastState == TunnelState.UP && state == TunnelState.DOWN) {
            toggleVpn(TunnelState.UP)
        }
    }

    override suspend fun startTunnel() {
        Logger.verbose(WG, "Starting VPN")
        // Saved as UP even if the preconditions below fail, so a later resumeTunnel can retry.
        setRequiredState(TunnelState.UP)

        val failures: Set<WgVpnPreconditionsVerifier.MissingPrecondition> = wgVpnPreconditionsVerifier.getMissingPreconditions()
        if (failures.isNotEmpty()) {
            // For example, when only VPN_NOT_PREPARED is missing, callbacks receive
            // onStateUpdated(true, false).
            onToggleFailed(
                failures.contains(WgVpnPreconditionsVerifier.MissingPrecondition.VPN_NOT_PREPARED),
                failures.contains(WgVpnPreconditionsVerifier.MissingPrecondition.NOT_AUTHENTICATED)
            )
            return
        }

        toggleVpn(TunnelState.UP)
    }

    override fun addListener(listener: TunnelStateListener) {
        // These listeners are registered on the tunnel controller, not in the callbacks set, so
        // they never receive onToggleFailed notices.
        tunnelController.addStateListener(listener)
    }

    override fun removeListener(listener: TunnelStateListener) {
        tunnelController.removeStateListener(listener)
    }

    override val state: TunnelState
        get() = tunnelController.currentState

    /**
     * Loads the config blocking, as vpnConfigRaw does, and returns a copy with privateKey set to
     * an empty string.
     */
    fun getRedactedConfig(): VpnConfig? {
        return vpnConfigRaw?.copy(
            privateKey = ""
        )
    }
}
