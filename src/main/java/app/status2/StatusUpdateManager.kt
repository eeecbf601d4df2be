/*
 * Runs one status update. It collects the status for the given type and sends it through the
 * reporter. Only on a SUCCESS result does it ask the policy updater to refresh policies, keyed by
 * the type's name. Any other result is returned unchanged, without the policy step. A
 * RuntimeException from collecting, sending or the policy step turns into FAILURE, except
 * cancellation, which is rethrown.
 */
package app.status2

import app.device.DeviceDeleteResult
import com.galnovel.interfaces.status.StatusUpdateType
import app.report.Status2
import app.logging.Logger
import java.util.concurrent.CancellationException

class StatusUpdateManager(
    private val statusUpdateCollector: StatusUpdateCollector,
    private val statusUpdateReporter: StatusUpdateReporter,
    private val postStatusUpdateConfigUpdater: PolicyUpdater
) {
    private suspend fun onStatusUpdateSent(statusUpdate: StatusUpdateType) {
        try {
            val name = statusUpdate.name
            postStatusUpdateConfigUpdater.updatePolicies(name)
        } catch (e: InterruptedException) {
            Logger.e(e, "Post SU update interrupted")
        }
    }

    private suspend fun sendStatusUpdate(
        statusUpdate: StatusUpdateType,
        statusInfo: Status2
    ): DeviceDeleteResult {
        Logger.debug("Sending status update %s", statusUpdate)
        val updateResult = statusUpdateReporter.sendStatusUpdate(statusInfo, statusUpdate)
        Logger.debug("Status update done (result: $updateResult)")
        return updateResult
    }

    suspend fun startStatusUpdate(statusUpdate: StatusUpdateType): DeviceDeleteResult {
        try {
            val statusInfo = statusUpdateCollector.collectStatusUpdate(statusUpdate)
            val statusSendResult = sendStatusUpdate(statusUpdate, statusInfo)

            return if (statusSendResult == DeviceDeleteResult.SUCCESS) {
                onStatusUpdateSent(statusUpdate)
                statusSendResult
            } else {
                statusSendResult
            }
        } catch (e: RuntimeException) {
            Logger.e(e, "SU processing failed with error")
            // On the JVM, coroutine cancellation uses this CancellationException type. It must
            // propagate so a cancelled coroutine stops, instead of being reported as FAILURE.
            if (e is CancellationException) {
                throw e
            }
            return DeviceDeleteResult.FAILURE
        }
    }
}
