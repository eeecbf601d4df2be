package sim

/**
 * Keeps what is known of the SIM: told when a slot's SIM goes absent or is loaded, so that a
 * removal can be reported with the SIM that was there. Disabled, it ignores SIM changes; reset
 * forgets what it stored.
 */
interface SimStateHandler {
    fun onSimAbsent(slotIndex: Int)
    fun onSimLoaded(slotIndex: Int)
    fun reset()
    fun enable()
    fun disable()
}
