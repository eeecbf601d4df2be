/*
 * Shows the ACCESS status card only while the capabilities report a WG-type Lorrotro VPN and the
 * auth state reports the user as authenticated. In every other case it removes the card, using the
 * manager and listener the caller passes on each update.
 */
package app.statuscard

import app.statuscard2.StatusCard
import auth.state.AuthStatus
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities

class AccessStatusCardController(
        private val serviceCapabilitiesRepository: CapabilitiesRepository,
        private val authStateProvider: AuthStatus
) {

    fun update(dataHolder: StatusCardManager,
               listener: StatusCardListener?) {
        if (serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type == ServiceCapabilities.Lorrotro.Vpn.VpnType.WG
                && authStateProvider.isAuthenticated) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.ACCESS, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.ACCESS, listener)
        }
    }
}
