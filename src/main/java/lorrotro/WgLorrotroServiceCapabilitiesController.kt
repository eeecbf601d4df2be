/*
 * Runs a WG tunnel as a service capability that applies when the VPN is enabled with type WG.
 * Update refreshes the config, starts the tunnel and attaches the broadcast receiver, while
 * deactivate undoes this and cancels the jobs. A persisted flag decides whether a start resumes
 * the tunnel or starts it fresh. Start and stop both wait on the tunnel state and only log a
 * timeout.
 */
package lorrotro

import app.activation.ScAnalytics
import awaiters.StatusPassAwaiter
import capabilities.ServiceCapabilities
import capabilities.ServiceCapabilities.Lorrotro.Vpn.VpnType
import javax.inject.Provider
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import listeners.ReconfigurationListener
import app.logging.Logger
import omd.log.LogCategory
import app.prefs.PreferencesStore
import receivers.BroadcastReceiverController
import tunnel.TunnelController
import tunnel.TunnelState

open class WgLorrotroServiceCapabilitiesController(
    private val wgVpnController: TunnelController,
    private val encryptedPreferences: PreferencesStore,
    private val wgJobController: ReconfigurationListener,
    private val wgBroadcastReceiverController: Provider<BroadcastReceiverController>,
    private val statusPassAwaiter: StatusPassAwaiter,
    private val scAnalytics: ScAnalytics
) : ServiceCapabilityController {

    override val capabilityName: String = "WG_LORROTRO"

    override suspend fun deactivate() {
        wgBroadcastReceiverController.get().detach()
        stopVpn()
        wgVpnController.reset()
        wgJobController.cancelJobs()
        // Setting the flag again makes the next start after deactivation resume the tunnel rather
        // than start it.
        isAfterColdBoot = true
    }

    override suspend fun revive(scs: ServiceCapabilities) {
        wgVpnController.startTunnel()
        wgBroadcastReceiverController.get().attach()
    }

    override fun supports(scs: ServiceCapabilities): Boolean {
        return scs.lorrotro.vpn.isEnabled && scs.lorrotro.vpn.type == VpnType.WG
    }

    override suspend fun update(
        oldScs: ServiceCapabilities,
        newScs: ServiceCapabilities
    ) {
        // Settings are refreshed before the start so the tunnel comes up with the new config. A
        // non-cancellation failure is only reported, and the start still goes ahead.
        updateVpnSettings()
        startVpn()
        wgBroadcastReceiverController.get().attach()
    }

    /**
     * The flag reads true when the key is absent, so the first start after install or deactivation
     * resumes the tunnel and then clears the flag.
     */
    private suspend fun startVpn() {
        // Once the first resume has been requested, later starts start the tunnel directly.
        if (!isAfterColdBoot) {
            wgVpnController.startTunnel()
        } else {
            wgVpnController.resumeTunnel()
            isAfterColdBoot = false
        }

        try {
            // No timeout is passed here, unlike stopVpn. A timeout is only logged, so update still
            // attaches the receiver.
            statusPassAwaiter.await { wgVpnController.state == TunnelState.UP }
        } catch (exception: TimeoutException) {
            Logger.errorWithThrowable(LogCategory.SC, exception, "WG VPN didn't start in time")
        }
    }

    private suspend fun stopVpn() {
        wgVpnController.disconnect()
        try {
            statusPassAwaiter.await(timeoutMs = TIMEOUT_MS) {
                wgVpnController.state == TunnelState.DOWN
            }
        } catch (exception: TimeoutException) {
            Logger.errorWithThrowable(LogCategory.SC, exception, "WG VPN deactivation wasn't finished in time")
        }
    }

    private suspend fun updateVpnSettings() {
        try {
            wgVpnController.refreshConfig()
        } catch (exception: RuntimeException) {
            val message = "$capabilityName: VPN_SETTINGS"
            Logger.errorWithThrowable(LogCategory.SC, exception, "Could not configure $message")
            scAnalytics.reportConfigurationFailure(message)
            // This CancellationException extends RuntimeException, so it is caught above. It is
            // rethrown after reporting so cancellation still propagates.
            if (exception is CancellationException) {
                throw exception
            }
        }
    }

    /**
     * The flag is stored in preferences, so it keeps its value across process restarts.
     */
    private var isAfterColdBoot: Boolean
        get() = encryptedPreferences.getBoolean(PREF_KEY, true)
        set(value) {
            encryptedPreferences.putBoolean(PREF_KEY, value)
        }

    companion object {

        private const val PREF_KEY: String = "wg_capability_first_start"
        /**
         * Used only by stopVpn.
         */
        private const val TIMEOUT_MS: Long = 5000
    }
}
