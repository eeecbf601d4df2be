/*
 * Runs a WorkManager job that sends the app inventory report through the helper and maps its
 * SUCCESS, FAILURE or RETRY onto the matching WorkManager result. Unlike the collection worker,
 * the whole body runs on the injected dispatcher, including the timer calls, and nothing is
 * scheduled after the report. Its input data carries only the request timestamp.
 */
package com.galnovel.secure.telnovio.work.inventory

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.logging.Logger
import app.platform.WorkTimer
import inventory.InventoryNotificationFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import omd.log.LogCategory

class TelnoVioReportingWorker(
    context: Context,
    params: WorkerParameters,
    workerAnalyticsLogger: WorkTimer,
    dispatcher: CoroutineDispatcher,
    telnoVioReportingHelper: TelnoVioReportingHelper,
    localAppInstallNotificationManager: InventoryNotificationFactory
) : CoroutineWorker(context, params) {
    private val analyticsLogger: WorkTimer = workerAnalyticsLogger
    private val dispatcher: CoroutineDispatcher = dispatcher
    private val helper: TelnoVioReportingHelper =
        telnoVioReportingHelper
    private val notificationManager: InventoryNotificationFactory =
        localAppInstallNotificationManager

    override suspend fun doWork(): Result {
        // Switching to the injected dispatcher lets the creator of the worker choose where the
        // helper's report call runs, and the last value of the block is the result that is
        // returned.
        return withContext(dispatcher) {
            analyticsLogger.start(inputData, "app_inventory_reporting", runAttemptCount)
            Logger.verbose(LogCategory.APP_INV, "Going to report app inventory")

            val result = toResult(helper.report())

            analyticsLogger.finish(result)

            result
        }
    }

    private fun toResult(
        result: TelnoVioReportingHelper.ReportingResult
    ): Result {
        // The when has no else branch and covers all three enum values, so adding a new value to
        // the enum will not compile until it is mapped here.
        return when (result) {
            TelnoVioReportingHelper.ReportingResult.SUCCESS -> Result.success()
            TelnoVioReportingHelper.ReportingResult.FAILURE -> Result.failure()
            TelnoVioReportingHelper.ReportingResult.RETRY -> Result.retry()
        }
    }

    /**
     * Builds the foreground notification the same way as the collection worker, with featureValue
     * used as the notification id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationWrapper = notificationManager
            .createInventoryNotification()
        return ForegroundInfo(
            notificationWrapper.featureValue,
            notificationWrapper.notification
        )
    }

    companion object {
        /**
         * No one-off flag is written here, so the timestamp is the only key in the input data.
         */
        fun createInputData(workRequestedMs: Long): Data {
            return workDataOf(
                "work_requested_ms" to workRequestedMs
            )
        }
    }
}
