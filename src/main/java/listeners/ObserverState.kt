package listeners

import com.galnovel.interfaces.status.StatusUpdateType

/**
 * Schedules a status update of the given type.
 */
interface ObserverState {
    fun onStateChanged(type: StatusUpdateType)
}
