/*
 * Adds the DNS_PLUS card when the Lorrotro VPN type in the capabilities is SAL. For any other type
 * it removes the card, re-reading the capabilities on each update.
 */
package app.statuscard

import app.statuscard2.StatusCard
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities

class EvdeVelStatusCardController(private val serviceCapabilitiesRepository: CapabilitiesRepository) {

    fun update(dataHolder: StatusCardManager,
               listener: StatusCardListener?) {
        if (serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type == ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.DNS_PLUS, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.DNS_PLUS, listener)
        }
    }
}
