/*
 * Runs one capabilities fetch-and-reconfigure pass and then notifies the status observer.
 */
package service.capabilities.work

import com.galnovel.interfaces.status.StatusUpdateType
import com.galnovel.lanroro.configuration.BackgroundServiceCapabilitiesReconfiguration
import listeners.ObserverState

class ServiceCapabilitiesWorkerHelper (private val backgroundServiceCapabilitiesReconfiguration: BackgroundServiceCapabilitiesReconfiguration
                                      , private val statusUpdateJobController: ObserverState) {

    /**
     * The observer is notified whatever the Boolean result is, and that result is returned; an
     * exception from the fetch skips the notification.
     */
    suspend fun doWork(): Boolean =
            backgroundServiceCapabilitiesReconfiguration.fetchAndReconfigure().also {
                statusUpdateJobController.onStateChanged(StatusUpdateType.SERVICE_CAPABILITIES_FETCH)
            }
}
