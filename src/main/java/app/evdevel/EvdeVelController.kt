/*
 * Starts and stops the VPN service from a stored should-run flag, the service capabilities and
 * user consent. start runs only when shouldBeRunning holds, and every start path goes through the
 * consent check. reset and destroy first write the flag, so later start calls follow it. stop
 * leaves the flag unchanged.
 */
package app.evdevel

import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnServiceLauncher
import app.logging.Logger
import omd.log.LogCategory.DNSP
import app.permission.PermissionResult
import app.permission.PermissionService
import app.permission.PermissionSession
import app.permission.PermissionStatus
import app.prefs.PreferencesStore

class EvdeVelController(
    private val encryptedPreferencesRepository: PreferencesStore,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val vpnServiceController: PermissionResult,
    private val evdeVelVpnServiceController: EvdeVelVpnServiceLauncher,
    private val evdeVelTunnel: PermissionService
) : PermissionSession {

    override val service: PermissionService
        get() = evdeVelTunnel

    override fun start() {
        if (shouldBeRunning()) {
            startIfConsented()
        }
    }

    override fun stop() {
        // This only stops a bound tunnel, whereas destroy stops it even when it is unbound.
        if (evdeVelTunnel.isBound())
            stopIfNotStopped()
    }

    override fun destroy() {
        Logger.verbose(DNSP, "on service stop requested")
        setAutoRetry(false)
        stopIfNotStopped()
    }

    override fun setAutoRetry(autoRetry: Boolean) {
        encryptedPreferencesRepository.putBoolean(DNSP_SHOULD_BE_RUNNING, autoRetry)
    }

    override fun reset() {
        Logger.verbose(DNSP, "On service start requested")
        // This skips shouldBeRunning, so it starts even when the capability type is not SAL, as
        // long as consent is granted.
        setAutoRetry(true)
        startIfConsented()
    }

    private val isPreferenceRunning: Boolean
        get() {
            val preferenceState = encryptedPreferencesRepository.getBoolean(DNSP_SHOULD_BE_RUNNING, false)

            Logger.verbose(DNSP, "should dns plus be running? %b", preferenceState)

            // A mandatory VPN capability overrides a false or missing flag, and a missing flag
            // reads as false.
            return preferenceState || serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.mandatory
        }

    /**
     * For example, type SAL, flag false, mandatory true and an unbound tunnel give true. Once the
     * tunnel is bound this gives false, so start does nothing.
     */
    fun shouldBeRunning(): Boolean =
        serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type == ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL
                && isPreferenceRunning
                && !evdeVelTunnel.isBound()

    private fun startIfConsented() {
        when(vpnServiceController.getStatus()) {
            // Only GRANTED launches the VPN. Every other status just logs an assertion, and
            // nothing retries here.
            PermissionStatus.GRANTED -> {
                Logger.verbose(DNSP, "Starting dns plus")
                evdeVelVpnServiceController.startVpn()
            }
            PermissionStatus.REQUIRED -> Logger.assertion(DNSP, "User consent was needed to start vpn.")
            PermissionStatus.ERROR -> Logger.assertion(DNSP, "Checking user consent ended with error")
            else -> Logger.assertion(DNSP, "isUserConsentNeeded returned unknown state")
        }
    }

    private fun stopIfNotStopped() {
        if (!evdeVelTunnel.isStopped())
            evdeVelVpnServiceController.stopVpn()
    }

    companion object {
        private const val DNSP_SHOULD_BE_RUNNING = "dnsp_should_be_running"
    }
}
