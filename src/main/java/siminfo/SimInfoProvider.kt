package siminfo

/**
 * Reads the SIM of a slot.
 */
interface SimInfoProvider {
    fun getSimInfo(slotIndex: Int): SimInfo
}
