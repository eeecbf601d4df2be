/*
 * Keeps the CAP_REACHED and ALLOWANCE_REACHED cards in line with flags the caller supplies. Both
 * cards are gated on data management being enabled in the current capabilities. Each flag is
 * checked on its own, so either card can show without the other.
 */
package app.statuscard

import app.statuscard2.StatusCard
import capabilities.CapabilitiesRepository

class AllowanceCapStatusCardController(private val serviceCapabilitiesRepository: CapabilitiesRepository) {

    private fun updateAllowanceReached(isReached: Boolean,
                                       dataHolder: StatusCardManager,
                                       listener: StatusCardListener?) {
        // With data management disabled the card is removed even when the allowance is reached.
        if (serviceCapabilitiesRepository.getCapabilities().dataManagement.isEnabled && isReached) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.ALLOWANCE_REACHED, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.ALLOWANCE_REACHED, listener)
        }
    }

    private fun updateCapReached(isReached: Boolean,
                                 dataHolder: StatusCardManager,
                                 listener: StatusCardListener?) {
        // The same gate applies here: a reached cap shows nothing while data management is off.
        if (serviceCapabilitiesRepository.getCapabilities().dataManagement.isEnabled && isReached) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.CAP_REACHED, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.CAP_REACHED, listener)
        }
    }

    fun update(capReached: Boolean,
               allowanceReached: Boolean,
               dataHolder: StatusCardManager,
               listener: StatusCardListener?) {
        // The cap card is added or removed before the allowance card, so its change always happens
        // first.
        updateCapReached(capReached, dataHolder, listener)
        updateAllowanceReached(allowanceReached, dataHolder, listener)
    }
}
