package listeners

import com.galnovel.interfaces.status.StatusUpdateType

/**
 * Status update jobs: onStateChanged schedules a status update of the given type, onConnected
 * cancels the periodic ones and onDisconnected schedules the heartbeat.
 */
interface ObserverState {
    fun onStateChanged(type: StatusUpdateType)
    fun onConnected()
    fun onDisconnected()
    fun isEnabled(): Boolean
    fun isBeaconEnabled(): Boolean
}
