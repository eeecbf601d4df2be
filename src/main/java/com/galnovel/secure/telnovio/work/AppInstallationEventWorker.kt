/*
 * Processes one app install event per run: it reads package name, event type and event timestamp
 * from the work input, passes them to the helper and maps the helper's outcome to a WorkManager
 * result. The keys written by createInputData must match those read by readEventInfo. The
 * WorkTimer wraps each run. Only a success result leads to scheduleEventReporting on
 * AppInstallationScheduler, so reporting is queued once collection has succeeded.
 * getForegroundInfo supplies the notification WorkManager needs when it runs this work in the
 * foreground.
 */
package com.galnovel.secure.telnovio.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import inventory.InventoryNotificationFactory
import omd.log.LogCategory
import app.logging.Logger
import app.platform.WorkTimer

/**
 * Worker to obtain installation information for single app with given event type. After this event is successfully
 * processed, {@link AppInstallationEventReportingWorker} is scheduled to report the info.
 */
class AppInstallationEventWorker(
        context: Context,
        params: WorkerParameters,
        private val workerAnalyticsLogger: WorkTimer,
        private val appInstallSchedulingManager: AppInstallationScheduler,
        private val helper: AppInstallationEventWorkerHelper,
        private val localAppInstallNotificationManager: InventoryNotificationFactory
) : CoroutineWorker(context, params) {

    /**
     * A name that matches no constant makes valueOf throw; the catch turns that into null, which
     * readEventInfo treats as missing info. A null string returns null without calling valueOf.
     */
    private fun parseEventType(eventType: String?) = eventType?.let {
        try {
            AppInstallationEventWorkerHelper.InputData.EventType.valueOf(it)
        } catch (e: Throwable) {
            null
        }
    }

    private fun toResult(workResult: AppInstallationEventWorkerHelper.WorkResult) = when (workResult) {
        AppInstallationEventWorkerHelper.WorkResult.SUCCESS -> Result.success()
        AppInstallationEventWorkerHelper.WorkResult.FAILURE -> Result.failure()
        AppInstallationEventWorkerHelper.WorkResult.RETRY -> Result.retry()
    }

    private fun readEventInfo(): AppInstallationEventWorkerHelper.InputData? {
        val packageName = inputData.getString("package_name")
        val eventType = parseEventType(inputData.getString("event_type"))
        // A missing key yields the 0 default, which fails the check below.
        val eventTimestampMs = inputData.getLong("event_timestamp_ms", 0L)

        if (packageName != null && eventType != null && eventTimestampMs > 0L) {
            return AppInstallationEventWorkerHelper.InputData(packageName, eventType, eventTimestampMs)
        } else {
            Logger.errorWithThrowable(LogCategory.APP_INV, NullPointerException("Missing event info"), "Did not retrieve required info for installation event")
        }

        return null
    }

    override suspend fun doWork(): Result {
        workerAnalyticsLogger.start(inputData, "app_install_collection", runAttemptCount)

        Logger.verbose(LogCategory.APP_INV, "Processing app installation info $inputData")

        // Obtain event information and let the helper process it
        val result = readEventInfo()?.let { eventInfo ->
            helper.doWork(eventInfo)?.let { toResult(it) }
        } ?: Result.failure()

        workerAnalyticsLogger.finish(result)
        Logger.verbose(LogCategory.APP_INV, "Data collection worker result: $result")

        // The comparison matches the success result built in toResult, which carries no output
        // data.
        if (result == Result.success()) {
            // Schedule worker for sending the collected info to backend as well
            appInstallSchedulingManager.scheduleEventReporting()
        }

        return result
    }

    /**
     * The notification and its featureValue from the factory are wrapped as the ForegroundInfo for
     * this work.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = localAppInstallNotificationManager
            .createInstallNotification()
            .let { ForegroundInfo(it.featureValue, it.notification) }

    companion object {
        /**
         * work_requested_ms is not read by readEventInfo; it reaches the timer through inputData.
         */
        fun createInputData(
                packageName: String,
                eventType: String,
                eventTimestampMs: Long,
                workRequestedMs: Long
        ) = workDataOf(
                "package_name" to packageName,
                "event_type" to eventType,
                "event_timestamp_ms" to eventTimestampMs,
                "work_requested_ms" to workRequestedMs
        )
    }
}
