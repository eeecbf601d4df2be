/*
 * Sends a status report through the relay service and turns the outcome into a DeviceDeleteResult,
 * running the bookkeeping for that outcome. On success it logs a "status_update_sent" event, saves
 * timing stats, clears stored errors, updates SIM state, dismisses detection data and reports a
 * missing location. On a non-success response, or on a caught IOException or
 * IllegalArgumentException, it logs "status_update_failed", deactivates the capability controller
 * and stores a formatted error. The two repositories are shared by both paths: failures add error
 * entries and a later success clears them.
 */
package app.status2

import app.device.DeviceDeleteResult
import javax.inject.Provider
import com.galnovel.interfaces.status.StatusUpdateType
import app.logging.Logger
import notification4.NotificationType
import app.report.Status2
import app.report.StatusUpdate
import app.lanroro.api.ServiceCapabilityController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection

class StatusUpdateReporter(
    private val deviceRelayService: app.relay.DeviceRelayService,
    private val dataUsageCollectorProvider: Provider<ServiceCapabilityController>,
    private val dcmStatusUpdateManager: SimRemovedUpdater,
    private val analyticsManager: app.analytics2.AnalyticsLogger,
    private val statusUpdateLocationAnalytics: NoLocationReporter,
    private val failureRepository: StatusUpdateFailureRepository,
    private val successRepository: app.status2.StatusUpdateInfoRepository,
    private val mitmReportDataManager: app.threat.DetectionStore,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val statusUpdateFailureMapper: ErrorMessageFormatter
) {

    private fun logStatusEvent(event: String, buildReport: StatusUpdateType) {
        analyticsManager.newEvent(event)
            .setStringParam("details", buildReport.toString())
            .send()
    }

    /**
     * Handles a non-success HTTP response: the status code is turned into a string and formatted
     * as a NETWORK_ERROR entry before it is stored.
     */
    private suspend fun onFailure(buildReport: StatusUpdateType, e: Int) {
        reportStatusUpdateFailed(buildReport)

        val reason =
            statusUpdateFailureMapper.formatErrorEntry(NetworkErrorType.NETWORK_ERROR, e.toString())
        failureRepository.addStatusUpdateError(reason)
    }

    /**
     * Handles thrown exceptions; unlike the status-code overload, it logs the throwable, and the
     * stored reason comes from describeError.
     */
    private suspend fun onFailure(buildReport: StatusUpdateType, e: Exception) {
        Logger.errorWithThrowable(NotificationType.STATUS_UPDATE, e, "Error when sending status update")

        reportStatusUpdateFailed(buildReport)

        val reason = statusUpdateFailureMapper.describeError(e)
        failureRepository.addStatusUpdateError(reason)
    }

    private suspend fun reportStatusUpdateFailed(buildReport: StatusUpdateType) {
        logStatusEvent("status_update_failed", buildReport)
        // The controller is fetched from the Provider each time a failure happens, not at
        // construction.
        dataUsageCollectorProvider.get().deactivate()
    }

    private suspend fun reportStatusUpdateSent(buildReport: StatusUpdateType, statusUpdate: Status2) {
        logStatusEvent("status_update_sent", buildReport)
        savePostStatusUpdateInformation(statusUpdate)
    }

    private suspend fun savePostStatusUpdateInformation(statusUpdate: Status2) {
        Logger.verbose(NotificationType.STATUS_UPDATE, "Status update sent")

        // updates
        statusUpdate.statusStats
            .setStatusStats()

        dcmStatusUpdateManager.updateSimState(statusUpdate)
        mitmReportDataManager.dismiss()

        // analytics
        statusUpdateLocationAnalytics.reportMissingLocation(statusUpdate.location)
        Logger.log("Last location updated")
    }

    /**
     * Runs on the injected dispatcher. Bookkeeping after a response switches to Dispatchers.IO,
     * while the exception handlers stay on the injected dispatcher. A response with code 500
     * records "500" and returns FAILURE.
     */
    suspend fun sendStatusUpdate(status: Status2, analytics: StatusUpdateType): DeviceDeleteResult = withContext(coroutineDispatcher) {
        try {
            val response = deviceRelayService.getStatus(status)
            if (response.isSuccessful()) {
                withContext(Dispatchers.IO) {
                    reportStatusUpdateSent(analytics, status)
                }
                DeviceDeleteResult.SUCCESS
            } else {
                val code = response.code()
                withContext(Dispatchers.IO) {
                    onFailure(analytics, code)
                }
                // HTTP_GONE is 410. A failure is still recorded before DEVICE_DELETED is returned.
                if (code == HttpURLConnection.HTTP_GONE) DeviceDeleteResult.DEVICE_DELETED
                else DeviceDeleteResult.FAILURE
            }
        } catch (e: IOException) {
            // Exception types other than these two are not caught and reach the caller with no
            // failure recorded.
            onFailure(analytics, e)
            DeviceDeleteResult.FAILURE
        } catch (e: IllegalArgumentException) {
            onFailure(analytics, e)
            DeviceDeleteResult.FAILURE
        }
    }

    private suspend fun StatusUpdate.setStatusStats() {
        val id = this.updateId
        val startTimeUtcMs = this.statusUpdateStartTimeUtcMs
        // Saves the update id and its start time, with the current time as the completion time.
        successRepository.saveStatusStats(id, startTimeUtcMs, System.currentTimeMillis())
        // Stored errors are cleared only here, after a successful send, so failures build up until
        // then.
        failureRepository.clearErrors()
    }

}
