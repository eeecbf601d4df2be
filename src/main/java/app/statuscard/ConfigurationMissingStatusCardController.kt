/*
 * Decides whether the CONFIGURATION_MISSING card should show by combining two checks against the
 * capabilities. One is a proxy check that also reads the running service state on the IO
 * dispatcher. The other is a VPN check against the current permission status. update suspends
 * while the proxy check runs, so it must be called from a coroutine.
 */
package app.statuscard

import app.permission.PermissionResult
import app.permission.PermissionStatus
import app.statuscard2.StatusCard
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import dagger.Lazy as a_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import service.state.ServiceState

class ConfigurationMissingStatusCardController(private val serviceCapabilitiesRepository: CapabilitiesRepository,
                                               private val profileManagerProvider: a_2<ServiceState>,
                                               private val vpnServiceController: PermissionResult,
                                               private val ioDispatcher: CoroutineDispatcher) {

    /**
     * Resolved through the dagger Lazy on every access rather than at construction.
     */
    private val profileManager: ServiceState
        get() = profileManagerProvider.get()

    private fun hasDnsConfig(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.mandatory
    }

    private fun isExternalPac(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().lorrotro.proxy.type == ServiceCapabilities.Lorrotro.Proxy.ProxyType.EXTERNAL_PAC
    }

    private fun isProxyEnabled(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().lorrotro.proxy.isEnabled
    }

    private suspend fun isProxyMissingWhenExpected(): Boolean {
        // The whole condition is evaluated on ioDispatcher. The capability checks come first, so
        // the service state is only read when the proxy is enabled.
        return withContext(ioDispatcher) {
            isProxyEnabled()
                    && profileManager.isRunning
                    && profileManager.isReady
                    && !isExternalPac()
        }
    }

    /**
     * True when vpn.mandatory is set but the permission status is anything other than GRANTED.
     */
    private fun isConfigurationMissing(): Boolean {
        return hasDnsConfig() && !isVpnPermissionGranted()
    }

    private fun isVpnPermissionGranted(): Boolean {
        return vpnServiceController.getStatus() == PermissionStatus.GRANTED
    }

    suspend fun update(dataHolder: StatusCardManager,
                       listener: StatusCardListener) {
        // The VPN check runs only if the proxy check returned false.
        if (isProxyMissingWhenExpected() || isConfigurationMissing()) {
            Timber.d("Add configuration missing status card")
            dataHolder.addStatusCard(StatusCard.StatusCardType.CONFIGURATION_MISSING, listener)
        } else {
            Timber.d("Remove configuration missing status card")
            dataHolder.removeStatusCard(StatusCard.StatusCardType.CONFIGURATION_MISSING, listener)
        }
    }
}
