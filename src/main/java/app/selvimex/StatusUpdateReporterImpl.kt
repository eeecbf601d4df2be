/*
 * Builds a status report of the requested type, attaches mapped app installation and telno data
 * when given, sends it through the status service and turns the outcome into a DeviceDeleteResult.
 * report holds a mutex kept in the companion object, so calls from every instance run one at a
 * time. sendStatusUpdate splits on the response. A 2xx reports the send to analytics, saves timing
 * stats and clears stored errors. A 410 notifies the reset listener and gives DEVICE_DELETED.
 * Other HTTP errors and caught exceptions go through saveFailure, which stores an error entry and
 * reports the failure to analytics.
 */
package app.selvimex

import app.device.DeviceDeleteResult
import app.inventory.AppInstallations
import app.inventory.TelnoVio
import app.inventory.ReportGenerator
import app.inventory.ReportType
import app.inventory.mapping.InventoryMapper
import app.logging.Logger
import app.network9.StatusService
import notification4.NotificationType as NotificationKind
import app.status2.StatusUpdateFailureRepository
import app.status2.StatusUpdateInfoRepository
import app.reset.ResetReason
import app.status.Status as Status2
import app.status2.ErrorMessageFormatter as ErrorDescriber
import app.status2.NetworkErrorType as StatusUpdateFailureType
import app.status.StatusUpdateInfo
import analytics2.SelviMexReporter
import okhttp3.ResponseBody
import retrofit2.Response
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.EventListener
import java.io.IOException
import java.net.HttpURLConnection

class StatusUpdateReporterImpl(
    private val statusUpdateService: StatusService,
    private val statusUpdateFactory: StatusUpdateFactory,
    private val statusUpdateAnalytics: SelviMexReporter,
    private val failureRepository: StatusUpdateFailureRepository,
    private val statusInfoRepository: StatusUpdateInfoRepository,
    private val statusUpdateFailureMapper: ErrorDescriber,
    private val deactivationSchedulingController: @JvmSuppressWildcards EventListener<ResetReason>,
    private val apiMapper: InventoryMapper
) : ReportGenerator {
    override suspend fun report(
        reportType: ReportType,
        appInstallations: AppInstallations?,
        telnoVio: TelnoVio?
    ): DeviceDeleteResult {
        return mutex.withLock {
            val networkResult: DeviceDeleteResult
            // The stopwatch is reset before the update is built, so whatever it times starts with
            // this report.
            statusUpdateAnalytics.resetStopwatch()
            val statusUpdate: Status2 = statusUpdateFactory.create(reportType)
            // A null argument leaves the matching field null, and the mapper runs only when a
            // value is present.
            statusUpdate.appInstallations = appInstallations?.let { apiMapper.mapBraroRia(it) }
            statusUpdate.telnoVio = telnoVio?.let { apiMapper.mapTelnoVio(it) }
            Logger.verbose(NotificationKind.STATUS_UPDATE, "New status update created: $statusUpdate")
            statusUpdateAnalytics.reportCollected(reportType)
            // Only IOException and IllegalArgumentException are caught inside sendStatusUpdate;
            // any other exception leaves report, and withLock still unlocks.
            networkResult = sendStatusUpdate(reportType, statusUpdate)
            Logger.verbose(
                NotificationKind.STATUS_UPDATE,
                "Partial status update finished with result: $networkResult"
            )
            // Returns from report directly; withLock is inline and releases the lock in a
            // finally block, so this exit still unlocks.
            return networkResult
        }
    }

    private suspend fun onException(
        reportType: ReportType,
        exception: Exception
    ): DeviceDeleteResult {
        // Every caught exception maps to FAILURE, and its string form is passed on as the
        // analytics result.
        val networkResult = DeviceDeleteResult.FAILURE
        recordFailure(reportType, exception, networkResult.toString())
        Logger.assertion(
            NotificationKind.STATUS_UPDATE,
            "Partial status update failed with exception: $exception"
        )
        return networkResult
    }

    private suspend fun onErrorResponse(
        updateType: ReportType,
        errorCode: Int,
        errorReason: String
    ) {
        // The stored entry pairs NETWORK_ERROR with the code as text, e.g. 503 becomes "503".
        // errorReason is the result's string, e.g. "FAILURE" or "DEVICE_DELETED".
        saveFailure(
            updateType,
            errorReason,
            statusUpdateFailureMapper.formatErrorEntry(StatusUpdateFailureType.NETWORK_ERROR, errorCode.toString())
        )
    }

    private suspend fun recordFailure(
        reportType: ReportType,
        exception: Exception,
        networkResult: String
    ) {
        saveFailure(
            reportType,
            networkResult,
            statusUpdateFailureMapper.describeError(exception)
        )
    }

    private suspend fun saveFailure(
        reportType: ReportType,
        networkResult: String,
        errorMessage: String
    ) {
        // The error is stored before analytics hears of the failure, so a throw from analytics
        // still leaves the entry saved.
        failureRepository.addStatusUpdateError(errorMessage)
        statusUpdateAnalytics.reportFailed(reportType, networkResult)
    }

    private suspend fun onSuccess(reportType: ReportType, statusUpdate: Status2) {
        statusUpdateAnalytics.reportSent(reportType)
        saveStatusInfo(statusUpdate.statusUpdateInfo)
    }

    private suspend fun saveStatusInfo(statusUpdateInfo: StatusUpdateInfo) {
        // The start time comes from the update itself and the end time is taken now, so the saved
        // pair covers creation through acceptance.
        statusInfoRepository.saveStatusStats(
            statusUpdateInfo.id,
            statusUpdateInfo.updateStartTimeUtcMs,
            System.currentTimeMillis()
        )

        // Status update was accepted, so clear any errors
        failureRepository.clearErrors()
    }

    private suspend fun sendStatusUpdate(
        reportType: ReportType,
        statusUpdate: Status2
    ): DeviceDeleteResult {
        return try {
            val result: DeviceDeleteResult
            val response: Response<ResponseBody> = statusUpdateService.getStatus(statusUpdate)
            if (!response.isSuccessful) {
                val errorCode = response.code()
                // A 410 Gone is read as the device having been removed by an admin. The listener
                // is told before the failure is recorded.
                if (errorCode == HttpURLConnection.HTTP_GONE) {
                    deactivationSchedulingController.onEvent(ResetReason.ADMIN_REMOVED_DEVICE)
                    result = DeviceDeleteResult.DEVICE_DELETED
                } else {
                    result = DeviceDeleteResult.FAILURE
                }
                // Runs for both error branches, so a deleted device is also saved as a failure,
                // with DEVICE_DELETED as its reason.
                onErrorResponse(reportType, errorCode, result.toString())
            } else {
                result = DeviceDeleteResult.SUCCESS
                // Analytics and saved stats are updated only after a 2xx response.
                onSuccess(reportType, statusUpdate)
            }
            result
        } catch (e: IOException) {
            onException(reportType, e)
        } catch (e: IllegalArgumentException) {
            onException(reportType, e)
        }
    }

    companion object {
        /**
         * Being in the companion, the lock is shared by all instances. Kotlin's Mutex is not
         * reentrant, so report must not be called again from code that runs while it holds the
         * lock.
         */
        private val mutex = Mutex()
    }
}
