/*
 * Builds the stats section of a status update from a fresh random request id, the trusted current
 * time, the last synced update id and time, and pending failures with their error count. It also
 * records the job controller's beacon and enabled flags.
 */
package app.status2

import com.galnovel.interfaces.status.StatusUpdateType
import listeners.ObserverState
import app.logging.Logger
import notification4.NotificationType
import app.report.StatusUpdate
import app.time.TrueTimeManager
import java.util.UUID

class StatusStatsObjectCreator(
    private val trueTimeManager: TrueTimeManager,
    private val statusUpdateFailureRepository: StatusUpdateFailureRepository,
    private val statusUpdateInfoRepository: StatusUpdateInfoRepository,
    private val statusUpdateJobController: ObserverState,
) {

    suspend fun getStatusStats(statusUpdateTypeForDebug: StatusUpdateType): StatusUpdate {
        Logger.verbose(NotificationType.STATUS_UPDATE, "Collecting status update stats")
        // A new random UUID is made on each call, so each call gets its own request id.
        val requestId = UUID.randomUUID().toString()
        val currentTime = trueTimeManager.currentTime()
        val lastUpdateId = statusUpdateInfoRepository.getLastUpdateId()
        val lastUpdateTime = statusUpdateInfoRepository.getLastSyncedTime()
        val failures = statusUpdateFailureRepository.getPendingStatusUpdateFailures()
        val errorCount = statusUpdateFailureRepository.getErrorCount()

        // Arguments are positional and must match the StatusUpdate constructor order; the update
        // type goes in only as its name, as a debug label.
        return StatusUpdate(
            requestId,
            lastUpdateTime,
            failures,
            errorCount,
            lastUpdateId,
            statusUpdateTypeForDebug.name,
            currentTime,
            statusUpdateJobController.isBeaconEnabled(),
            statusUpdateJobController.isEnabled(),
        )
    }
}
