package listeners

import com.galnovel.interfaces.status.StatusUpdateType

/**
 * Access point (tethering) jobs: onConnecting cancels them all, onConnected schedules the periodic
 * check, onFailedToConnect the tethering policy check and onProfileChanged a one-off status update.
 */
interface ConnectionListener {
    fun onConnecting()
    fun onConnected()
    fun onFailedToConnect()
    fun onProfileChanged(type: StatusUpdateType)
}
