/*
 * Maintains two summary cards after other cards change. ALL_GOOD shows when the cap feature is
 * active with no limit card present, and EMPTY shows when the manager holds no cards.
 */
package app.statuscard

import app.statuscard2.StatusCard
import capabilities.CapabilitiesRepository

class EmptyStatusCardController(private val serviceCapabilitiesRepository: CapabilitiesRepository) {

    private fun containsLimitCards(dataHolder: StatusCardManager): Boolean {
        for (statusCard in dataHolder.statusCards) {
            if (statusCard.type == StatusCard.StatusCardType.CAP_REACHED
                    || statusCard.type == StatusCard.StatusCardType.ALLOWANCE_REACHED) {
                return true
            }
        }
        return false
    }

    /**
     * Cap counts as enabled only with data management on and secure off.
     */
    private fun isCapEnabled(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().dataManagement.isEnabled
                && !serviceCapabilitiesRepository.getCapabilities().secure.isEnabled
    }

    private fun isAllGood(dataHolder: StatusCardManager): Boolean {
        return isCapEnabled() && !containsLimitCards(dataHolder)
    }

    private fun isEmpty(dataHolder: StatusCardManager): Boolean {
        return dataHolder.statusCards.isEmpty()
    }

    private fun hasMultipleCards(dataHolder: StatusCardManager): Boolean {
        return dataHolder.statusCards.size > 1
    }

    fun update(dataHolder: StatusCardManager, listener: StatusCardListener?) {
        // Reads the limit cards as they currently stand, so it reflects whatever the last cap and
        // allowance update left in the manager.
        if (isAllGood(dataHolder)) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.ALL_GOOD, listener)
        } else {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.ALL_GOOD, listener)
        }

        // EMPTY is removed only once more than one card exists. If EMPTY is the sole card (size
        // 1), neither branch runs and it stays; adding a second card makes the size 2 and drops
        // it.
        if (isEmpty(dataHolder)) {
            dataHolder.addStatusCard(StatusCard.StatusCardType.EMPTY, listener)
        } else if (hasMultipleCards(dataHolder)) {
            dataHolder.removeStatusCard(StatusCard.StatusCardType.EMPTY, listener)
        }
    }
}
