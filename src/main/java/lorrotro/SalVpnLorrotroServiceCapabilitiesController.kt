/*
 * Runs the DNS+ VPN for the SAL type: it registers a network-change listener and an MDM config
 * receiver, starts or resets evdeVelController, and tears all of this down again. A first-start
 * flag in encrypted preferences makes startSal choose between reset and start, and deactivate sets
 * the flag back to true. Both start and stop wait on StatusPassAwaiter for the service state. A
 * timeout is only logged, so the remaining steps still run.
 */
package lorrotro

import awaiters.StatusPassAwaiter
import capabilities.ServiceCapabilities
import javax.inject.Provider
import app.dnsconfig.EvdeVelMdmConfigReceiverRegistrar
import app.evdevel.EvdeVelController
import java.util.concurrent.TimeoutException
import listeners.SchedulerListener as JobScheduler2
import omd.log.LogCategory
import app.logging.Logger
import network.DnsPlusNetworkChangeListener
import app.permission.PermissionResult
import app.permission.PermissionService
import app.permission.PermissionStatus
import app.prefs.PreferencesStore

/**
 * Service capability controller for the SAL VPN vector.
 */
open class SalVpnLorrotroServiceCapabilitiesController(
    private val evdeVelController: EvdeVelController,
    private val encryptedPreferences: PreferencesStore,
    private val vpnServiceController: PermissionResult,
    private val evdeVelJobController: JobScheduler2,
    private val evdeVelNetworkChangeListener: Provider<DnsPlusNetworkChangeListener>,
    private val dnsBroadcastReceiverController: Provider<EvdeVelMdmConfigReceiverRegistrar>,
    private val statusPassAwaiter: StatusPassAwaiter
) : ServiceCapabilityController {
    companion object {
        /**
         * Upper bound for stopEvdeVel's wait until the state reads STOPPED; deactivation goes on
         * after this wait whether or not the service has stopped.
         */
        private const val DEACTIVATION_TIMEOUT_MS = 5000L

        private const val PREF_SAL_VPN_FIRST_START = "sal_vpn_first_start"
    }

    override val capabilityName = "SAL_LORROTRO"

    /**
     * Listeners and the job are removed before DNS+ is stopped. Resetting the first-start flag
     * makes the next startSal use reset.
     */
    override suspend fun deactivate() {
        dnsBroadcastReceiverController.get().unregister()
        evdeVelNetworkChangeListener.get().unregister()
        evdeVelJobController.cancel()
        stopEvdeVel()
        // Runs even if the stop wait timed out, since stopEvdeVel catches the TimeoutException.
        setFirstStart(true)
    }

    /**
     * Uses start(), never reset, and doesn't wait for the VPN to run.
     */
    override suspend fun revive(scs: ServiceCapabilities) {
        evdeVelNetworkChangeListener.get().register()
        dnsBroadcastReceiverController.get().register()
        evdeVelController.start()
    }

    override fun supports(scs: ServiceCapabilities): Boolean {
        // Both conditions must hold. For example, an enabled VPN of another type returns false, so
        // the composite controller deactivates this one in replaceActivation.
        return scs.lorrotro.vpn.isEnabled && scs.lorrotro.vpn.type == ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL
    }

    override suspend fun update(oldScs: ServiceCapabilities, newScs: ServiceCapabilities) {
        // startSal runs only when the VPN permission is granted and the service is not already
        // active. Otherwise update only re-registers the listener and receiver, and the job
        // scheduler is never touched here.
        if (vpnServiceController.getStatus() == PermissionStatus.GRANTED && !evdeVelController.service.state.isActive()) {
            startSal()
        }

        evdeVelNetworkChangeListener.get().register()

        // Broadcast receiver is being unregistered when VPN is deactivated
        dnsBroadcastReceiverController.get().register()
    }

    /**
     * An absent key reads as true, so the first startSal goes through reset.
     */
    private fun isFirstStart() = encryptedPreferences.getBoolean(PREF_SAL_VPN_FIRST_START, true)

    private fun setFirstStart(value: Boolean) {
        encryptedPreferences.putBoolean(
            PREF_SAL_VPN_FIRST_START,
            value
        )
    }

    private suspend fun startSal() {
        // On first use the key is absent, so this reads true: reset runs and the flag becomes
        // false. Later starts use start until deactivate sets the flag to true again.
        if (isFirstStart()) {
            evdeVelController.reset()
            setFirstStart(false)
        } else {
            evdeVelController.start()
        }

        // The timeout is caught, so update still registers the listener and receiver even if the
        // service has not reported running.
        try {
            // Waits with the awaiter's default timeout
            statusPassAwaiter.await {
                evdeVelController.service.isRunning()
            }
        } catch (ex: TimeoutException) {
            Logger.errorWithThrowable(
                LogCategory.SC,
                ex,
                "DNSP VPN didn't start in time"
            )
        }
    }

    private suspend fun stopEvdeVel() {
        // If the service is already STOPPED, this returns early and skips both stop and the wait.
        if (evdeVelController.service.state == PermissionService.ServiceState.STOPPED) {
            Logger.verbose(LogCategory.SC, "Skip stopping DNSP because it's stopped already.")
            return
        }

        evdeVelController.stop()

        try {
            // This waits up to DEACTIVATION_TIMEOUT_MS (5000 ms) for the state to equal STOPPED
            // exactly.
            statusPassAwaiter.await(DEACTIVATION_TIMEOUT_MS) {
                evdeVelController.service.state == PermissionService.ServiceState.STOPPED
            }
        } catch (ex: TimeoutException) {
            Logger.errorWithThrowable(
                LogCategory.SC,
                ex,
                "DNSP VPN deactivation wasn't finished in time"
            )
        }
    }
}
