/*
 * Runs a WorkManager job that collects the app inventory through the helper, maps the helper's
 * outcome onto a WorkManager result and, on success, queues a status report. The input flag
 * is_one_off_request chooses between an immediate report and a regular one. createInputData sets
 * that flag to true, while createEmptyInputData leaves it unset, so the run reads as periodic.
 * Each run is wrapped in the timer's start and finish calls, and the follow-up is scheduled before
 * finish is called.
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
import listeners.SchedulingController
import omd.log.LogCategory

class TelnoVioCollectionWorker(
    context: Context,
    params: WorkerParameters,
    workerAnalyticsLogger: WorkTimer,
    helper: TelnoVioCollectionWorkerHelper,
    schedulingController: SchedulingController,
    localAppInstallNotificationManager: InventoryNotificationFactory
) : CoroutineWorker(context, params) {
    private val analyticsLogger: WorkTimer = workerAnalyticsLogger
    private val helper: TelnoVioCollectionWorkerHelper =
        helper
    private val schedulingController: SchedulingController =
        schedulingController
    private val notificationManager: InventoryNotificationFactory =
        localAppInstallNotificationManager

    override suspend fun doWork(): Result {
        analyticsLogger.start(inputData, "app_inventory_collection", runAttemptCount)
        Logger.verbose(LogCategory.APP_INV, "Processing app inventory - looking for outdated apps")

        val result = toResult(helper.doWork(isOneOff))

        // The result is compared with a fresh success value, so only SUCCESS from the helper leads
        // to a follow-up report, and FAILURE or RETRY schedule nothing.
        if (result == Result.success()) {
            scheduleFollowUp()
        }

        analyticsLogger.finish(result)

        return result
    }

    private fun toResult(
        result: TelnoVioCollectionWorkerHelper.CollectionResult
    ): Result {
        return when (result) {
            TelnoVioCollectionWorkerHelper.CollectionResult.SUCCESS -> Result.success()
            // FAILURE ends this run with no retry, while RETRY below hands the job back to
            // WorkManager to be run again later.
            TelnoVioCollectionWorkerHelper.CollectionResult.FAILURE -> Result.failure()
            TelnoVioCollectionWorkerHelper.CollectionResult.RETRY -> Result.retry()
        }
    }

    /**
     * The flag is read from inputData on each access and falls back to false when the key is
     * absent, as it is with createEmptyInputData.
     */
    private val isOneOff: Boolean
        get() = inputData.getBoolean(
            "is_one_off_request", false
        )

    // One-off and periodic runs are rescheduled differently after a successful collection
    private fun scheduleFollowUp() {
        if (isOneOff) {
            schedulingController.scheduleImmediateStatusReport()
        } else {
            schedulingController.scheduleStatusReport()
        }
    }

    /**
     * Supplies the notification shown when the job runs in the foreground, with the wrapper's
     * featureValue passed as the notification id.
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
        fun createInputData(
            workRequestedMs: Long
        ): Data {
            return workDataOf(
                "work_requested_ms" to workRequestedMs,
                "is_one_off_request" to true
            )
        }

        fun createEmptyInputData(): Data {
            return workDataOf()
        }
    }
}
