/*
 * Manages the SCAN_DEVICE card and the two threat cards, all keyed on the secure capability. The
 * scan card follows that capability directly, while the threat cards follow the caller's flags.
 */
package app.statuscard

import app.statuscard2.StatusCard
import capabilities.CapabilitiesRepository

class SecurityStatusCardController(private val serviceCapabilitiesRepository: CapabilitiesRepository) {

    fun updateScanDevice(dataHolder: StatusCardManager,
                         listener: StatusCardListener?) {
        if (serviceCapabilitiesRepository.getCapabilities().secure.isEnabled) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.SCAN_DEVICE, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.SCAN_DEVICE, listener)
        }
    }

    fun updateThreats(remediable: Boolean,
                      newThreats: Boolean,
                      dataHolder: StatusCardManager,
                      listener: StatusCardListener?) {
        // With secure disabled nothing is touched. Threat cards added earlier stay in the manager
        // until secure is enabled again and a later call clears them.
        if (serviceCapabilitiesRepository.getCapabilities().secure.isEnabled) {
            if (remediable) {
                dataHolder.addStatusCard(StatusCard.StatusCardType.THREAT_REMEDIABLE, listener)
            } else {
                dataHolder.removeStatusCard(StatusCard.StatusCardType.THREAT_REMEDIABLE, listener)
            }
            // This is independent of the remediable flag, so both threat cards can show together.
            if (newThreats) {
                dataHolder.addStatusCard(StatusCard.StatusCardType.THREAT_NEW, listener)
            } else {
                dataHolder.removeStatusCard(StatusCard.StatusCardType.THREAT_NEW, listener)
            }
        }
    }
}
