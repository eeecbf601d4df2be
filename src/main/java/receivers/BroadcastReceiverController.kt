package receivers

/**
 * Attaches and detaches a capability's broadcast receivers.
 */
interface BroadcastReceiverController {
    fun attach()
    fun detach()
}
