/*
 * Chooses which ServiceState implementation runs by checking, in order, the capability-reported
 * proxy type and then Knox support.
 */
package proxy4

import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import device.DeviceChecks
import service.state.ServiceState
import zv.a_2

interface ProxyManagerFactory {
    companion object {
        fun createProxyManager(genericAndroidProfileManager: a_2<GenericAndroidProxyManager>,
                               knoxProfileManager: a_2<ProxyManager>,
                               externalPacProfileManager: a_2<ExternalPacProxyManager>,
                               serviceCapabilitiesRepository: CapabilitiesRepository): ServiceState {
            return when {

                // The external PAC setting wins even on Knox devices; only the chosen argument's
                // get() is called, so the other two are never asked for an instance.
                serviceCapabilitiesRepository.capabilities.lorrotro.proxy.type == ServiceCapabilities.Lorrotro.Proxy2.ProxyType.EXTERNAL_PAC -> externalPacProfileManager.get()
                DeviceChecks.isKnoxSupported() -> knoxProfileManager.get()
                else -> genericAndroidProfileManager.get()
            }
        }
    }
}
