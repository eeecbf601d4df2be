/*
 * Drives a WireGuard tunnel between the UP, DOWN and BYPASS states through WgTunnelManager, and
 * keeps monitoring in step with the state the backend reports. toggleVpn records the requested
 * state and asks the backend to apply it. The backend then calls TunnelStateCallbacks, which
 * either enables dead-gateway detection and the app-install receiver or starts a bypass detector.
 * It also notifies the registered listeners and posts a foreground notification. The nested
 * detector listeners launch coroutines on the dispatcher and hold the shared mutex while they
 * switch to BYPASS with a derived config or back to UP. updateConfig must supply a config first,
 * because every detector is built from it.
 */
package app.vpn.tunnel

import analytics.EventLogger
import android.app.Service
import capabilities.CapabilitiesRepository
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.galnovel.lorrotro.wireguard.manager.WgVpnException
import com.wireguard.config.Config
import app.vpn.connectivity.BypassModeConnectivityDetector
import app.vpn.connectivity.BypassModeDetectorFactory
import app.vpn.connectivity.NetworkBasedBypassModeDetector
import app.vpn.connectivity.PeriodicBypassModeDetector
import connectivity.ReconnectionListener
import app.notification.NotificationWrapper
import endpoint.validation.DeadGatewayDetector
import endpoint.validation.DeadGatewayDetectorFactory
import endpoint.validation.EndpointValidationListener
import install.AppInstallCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import omd.log.LogCategory.WG
import app.logging.Logger
import app.wireguard.WireGuardConfigMapper
import notification.WgNotificationFactory
import receiver.AppInstallReceiverController
import app.wireguard2.WgPreferences
import tunnel.TunnelState
import tunnel.TunnelStateListener
import vpn.wireguard.isAppIncluded

class WgTunnelController(
    private val dispatcher: CoroutineDispatcher,
    private val dgdFactory: DeadGatewayDetectorFactory,
    private val bypassModeConnectivityDetectorFactory: BypassModeDetectorFactory,
    private val appInstalledReceiverController: AppInstallReceiverController,
    private val backendController: WgTunnelManager,
    private val wgConfigMapper: WireGuardConfigMapper,
    private val tunnelStateRepository: WgPreferences,
    private val eventLogger: EventLogger,
    private val wgNotificationFactory: WgNotificationFactory,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
) {
    /**
     * These three listeners are lazy single instances, so registerCallback and unregisterCallback
     * always receive the same tunnelStateListener object.
     */
    private val inactiveTunnelStateListener: EndpointValidationListener by lazy { InactiveTunnelStateListener(this) }
    private val bypassModeListener: ReconnectionListener by lazy { BypassNetworkListener(this) }
    private val tunnelStateListener: TunnelCallbacks by lazy { TunnelStateCallbacks(this) }
    /**
     * The dead-gateway detector is rebuilt from the current config each time the tunnel comes up,
     * and stays null until then.
     */
    private var backend: DeadGatewayDetector? = null
    /**
     * This holds whichever detector the last bypass trigger created: one from createBypassDetector
     * after connectivity loss, or one from createWgTunnelDetector after inactivity.
     */
    private var bypassDetector: BypassModeConnectivityDetector? = null
    private val appInstallListener: AppInstallListener by lazy { AppInstallListener(this) }
    var config: Config? = null
        private set
    /**
     * This is the last state passed to toggleVpn, and it is the only way to tell BYPASS from UP,
     * because the backend reports UP for both.
     */
    private var requestedState: TunnelState? = null
    /**
     * Every detector-triggered toggle holds this mutex, so concurrent callbacks apply their state
     * changes one after another.
     */
    private val mutex = Mutex()
    val backendName: String? get() = backendController.getConfigString()
    private val listeners: MutableSet<TunnelStateListener> = mutableSetOf()

    // An UP backend is reported as BYPASS while bypass mode was the last requested state.
    val currentState: TunnelState
        get() {
            // For example, backend UP with requestedState BYPASS gives BYPASS, while backend DOWN
            // with requestedState BYPASS stays DOWN.
            var result = backendController.getState()
            if (result == TunnelState.UP && requestedState == TunnelState.BYPASS) {
                result = TunnelState.BYPASS
            }
            return result
        }

    suspend fun getTunnelBytes(): Long {
        return tunnelStateRepository.getSuccessTimestamp()
    }

    fun isPackageIncluded(packageName: String): Boolean {
        return isAppIncluded(config, packageName)
    }

    fun removeStateListener(listener: TunnelStateListener) {
        listeners.remove(listener)
    }

    suspend fun restartVpn() {
        // No config argument is passed, so toggleVpn falls back to the stored config and restores
        // full routing.
        toggleVpn(TunnelState.UP)
    }

    /**
     * This runs when the tunnel comes up in bypass mode. It stops gateway checks and starts the
     * bypass detector, whose onReconnectionReady requests UP again. The saved bypass timestamp
     * feeds the later enable, stop and bypass-ended events.
     */
    private fun disableTunnel() {
        backend?.stopDetection()
        appInstalledReceiverController.unregister()
        bypassDetector?.start(bypassModeListener)
        tunnelStateRepository.saveBypassTimestamp()
        eventLogger.logDisabled()
    }

    private fun enableTunnel() {
        // The old detector is stopped and replaced before the listener is attached, so detection
        // never starts on a stale instance.
        applyVpnBackend()
        bypassDetector?.stop()
        backend?.listener = inactiveTunnelStateListener
        backend?.startDetection()
        appInstalledReceiverController.register(appInstallListener)
        // The bypass timestamp is read for the event before it is cleared, so each bypass period
        // is logged only once.
        eventLogger.logEnabled(tunnelStateRepository.getBypassTimestamp())
        tunnelStateRepository.clearBypassTimestamp()
        tunnelStateRepository.saveSuccessTimestamp()
    }

    /**
     * The bypassDetector reference is kept after stopping, so the apply methods can later keep or
     * replace it by its type.
     */
    private fun resetTunnel() {
        backend?.listener = null
        backend?.stopDetection()
        bypassDetector?.stop()
        appInstalledReceiverController.unregister()
    }

    private fun applyVpnBackend() {
        backend?.stopDetection()
        // When config is null, the previous detector instance stays in place, already stopped.
        config?.let { backend = dgdFactory.create(it) }
    }

    private fun applyBypassDetector() {
        // An existing NetworkBasedBypassModeDetector is kept as is. Any other detector, for
        // example a PeriodicBypassModeDetector left from an inactivity bypass, is stopped and
        // replaced.
        if (bypassDetector !is NetworkBasedBypassModeDetector) {
            bypassDetector?.stop()
            config?.let { bypassDetector = bypassModeConnectivityDetectorFactory.createBypassDetector(it) }
        }
    }

    private fun applyReconnectDetector() {
        // This mirrors applyBypassDetector: an existing PeriodicBypassModeDetector is kept, and
        // anything else is stopped and rebuilt.
        if (bypassDetector !is PeriodicBypassModeDetector) {
            bypassDetector?.stop()
            config?.let { bypassDetector = bypassModeConnectivityDetectorFactory.createWgTunnelDetector(it) }
        }
    }

    suspend fun updateConfig(vpnConfig: VpnConfig) {
        val newConfig = wgConfigMapper.toWireGuardConfig(vpnConfig)
        Logger.verbose(WG, "Updating with wg config $newConfig, old config is $config")
        // Configs are compared with equals, so a mapped config equal to the stored one changes
        // nothing. In BYPASS or DOWN the new config is only stored and is used on the next UP.
        if (config != newConfig) {
            config = newConfig
            if (currentState == TunnelState.UP) {
                restartVpn()
            }
        }
    }

    suspend fun toggleVpn(state: TunnelState, configArg: Config? = null) {
        withContext(dispatcher) {
            Logger.verbose(WG, "Toggling VPN to state $state")
            // requestedState is set before setState, so backend callbacks read the new request
            // through currentState and requestedState.
            requestedState = state
            backendController.registerCallback(tunnelStateListener)
            // The BYPASS paths pass derived configs here, while the stored config stays unchanged
            // for the later return to UP.
            backendController.setState(state, configArg ?: config)
        }
    }

    private suspend fun toggleVpnCatching(state: TunnelState, configArg: Config? = null) {
        try {
            toggleVpn(state, configArg)
        } catch (e: WgVpnException) {
            Logger.errorWithThrowable(WG,  e, "VPN state change failed")
        }
    }

    fun addStateListener(listener: TunnelStateListener) {
        Logger.verbose(WG, "Adding tunnel state listener")
        // A duplicate listener is rejected by the set, so each listener gets the immediate
        // current-state call only once.
        if (listeners.add(listener)) {
            listener.onStateChanged(currentState)
        }
    }

    fun shutdown() {
        // Config is cleared first, so any later apply call finds no config and creates no
        // detector.
        config = null
        resetTunnel()
        backendController.unregisterCallback(tunnelStateListener)
        backendController.clearConfig()
    }

    class TunnelStateCallbacks(private val controller: WgTunnelController) : TunnelCallbacks {
        override fun onTunnelDown() {
            Logger.verbose(WG, "Tunnel stopped")
            // While BYPASS is requested, a down event notifies no listener and leaves monitoring
            // running.
            if (controller.requestedState != TunnelState.BYPASS) {
                for (listener in controller.listeners) {
                    listener.onStateChanged(TunnelState.DOWN)
                }
                controller.eventLogger.logTunnelStopped(controller.tunnelStateRepository.getBypassTimestamp())
                controller.tunnelStateRepository.clearBypassTimestamp()
                controller.resetTunnel()
            }
        }

        override fun onTunnelUp() {
            Logger.verbose(WG, "Tunnel started")
            // The path is chosen through currentState, so an UP backend with BYPASS requested goes
            // to disableTunnel.
            val state = controller.currentState
            Logger.verbose(WG, "State: $state")
            if (state == TunnelState.BYPASS) {
                controller.disableTunnel()
            } else {
                controller.enableTunnel()
            }
            Logger.verbose(WG, "Notifying listeners about the new state $state")
            for (listener in controller.listeners) {
                listener.onStateChanged(state)
            }
            showNotification(state)
        }

        fun showNotification(tunnelState: TunnelState) {
            Logger.verbose(WG, "Show WG VPN notification for state $tunnelState.")
            val service: Service? = controller.backendController.getVpnService()
            if (service != null) {
                // This is true when the interface lists included applications, and false when the
                // config or the list is null or empty.
                val isExcludedApps =
                    !controller.config?.`interface`?.includedApplications.isNullOrEmpty()
                var notification: NotificationWrapper? = null
                when (tunnelState) {
                    TunnelState.UP -> {
                        notification = controller.wgNotificationFactory.createUpNotification(
                            isExcludedApps,
                        )
                    }

                    TunnelState.BYPASS -> {
                        notification = controller.wgNotificationFactory.createBypassNotification(
                            isExcludedApps,
                        )
                    }

                    else -> {}
                }
                if (notification != null) {
                    // featureValue is passed as the foreground notification id.
                    service.startForeground(notification.featureValue, notification.notification)
                }
            }
        }
    }

    class InactiveTunnelStateListener(private val controller: WgTunnelController) :
        EndpointValidationListener {
        override fun onConnectivityDown() {
            Logger.debugWithThrowable(
                WG,
                RuntimeException("Connectivity down, turning on BYPASS"),
                "connectivity down",
            )
            CoroutineScope(controller.dispatcher).launch {
                controller.mutex.withLock {
                    controller.config?.let { config ->
                        val newConfig = controller.wgConfigMapper.withoutRouting(config)
                        controller.applyBypassDetector()
                        // The derived config goes only to this toggle, and the stored config keeps
                        // its routing for the later return to UP.
                        controller.toggleVpnCatching(TunnelState.BYPASS, newConfig)
                        controller.eventLogger.logConnectivityDown()
                    }
                }
            }
        }

        override fun onRestartNecessary() {
            Logger.debugWithThrowable(
                WG,
                RuntimeException("Tunnel restart required"),
                "tunnel restart required",
            )
            CoroutineScope(controller.dispatcher).launch {
                controller.mutex.withLock {
                    // When config is null, for example after shutdown, no restart happens.
                    controller.config?.let { config ->
                        controller.toggleVpnCatching(
                            TunnelState.UP,
                            controller.wgConfigMapper.withResolvedEndpoints(config),
                        )
                    }
                }
            }
        }

        override fun onTunnelInactive() {
            Logger.debugWithThrowable(
                WG,
                RuntimeException("Tunnel inactive, turning on BYPASS"),
                "tunnel inactive",
            )
            CoroutineScope(controller.dispatcher).launch {
                controller.mutex.withLock {
                    controller.config?.let { config ->
                        val newConfig = controller.wgConfigMapper.withPeersAndNoRouting(config)
                        controller.applyReconnectDetector()
                        controller.toggleVpnCatching(TunnelState.BYPASS, newConfig)
                        controller.eventLogger.logTunnelInactive()
                    }
                }
            }
        }
    }

    class BypassNetworkListener(private val controller: WgTunnelController) : ReconnectionListener {

        override fun onReconnectionReady() {
            Logger.verbose(WG, "New network connected. Last requested state: ${controller.requestedState}")
            CoroutineScope(controller.dispatcher).launch {
                controller.mutex.withLock {
                    // The check runs under the mutex, so a toggle that already left BYPASS makes
                    // this reconnect do nothing.
                    if (controller.requestedState == TunnelState.BYPASS) {
                        Logger.verbose(WG, "Was in bypass mode, toggling UP")
                        controller.eventLogger.logBypassEnded(controller.tunnelStateRepository.getBypassTimestamp())
                        // A null config makes toggleVpn use the stored config, which restores full
                        // routing.
                        controller.toggleVpnCatching(TunnelState.UP, null)
                    }
                }
            }
        }
    }

    class AppInstallListener(private val controller: WgTunnelController) : AppInstallCallback {
        override fun onAppInstalled(packageName: String) {
            CoroutineScope(controller.dispatcher).launch {
                controller.mutex.withLock {
                    // A restart happens only while the tunnel is UP and the installed package is
                    // covered by the config. For example, in BYPASS nothing restarts even when the
                    // package is included.
                    if (controller.currentState != TunnelState.UP || !controller.isPackageIncluded(packageName)) {
                        Logger.verbose(
                            WG,
                            "On app installed - not restarting the vpn",
                        )
                    } else {
                        try {
                            controller.restartVpn()
                        } catch (exception: WgVpnException) {
                            Logger.errorWithThrowable(WG, exception, "Failed to restart VPN")
                        }
                    }
                }
            }
        }
    }
}
