/*
 * Shared body for both capabilities workers, which differ only in workTag. doWork starts a
 * WorkTimer with the input data, tag and attempt count. It then lets
 * ServiceCapabilitiesWorkerHelper do the work and turns the helper's Boolean into a WorkManager
 * Result. The same Result is passed to WorkTimer.finish and then returned. If the helper throws,
 * finish is never reached.
 */
package com.galnovel.lanroro.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.logging.Logger
import app.platform.WorkTimer
import app.scan.ScanType
import notifications.dispatch.FetchNotificationFactory
import service.capabilities.work.ServiceCapabilitiesWorkerHelper

abstract class ServiceCapabilitiesWorker(
    context: Context,
    params: WorkerParameters,
    private val workerAnalyticsLogger: WorkTimer,
    private val serviceCapabilitiesWorkerHelper: ServiceCapabilitiesWorkerHelper,
    private val scNotificationWrapperFactory: FetchNotificationFactory
) : CoroutineWorker(
    context, params
) {
    abstract val workTag: String

    override suspend fun doWork(): Result {
        Logger.verbose(ScanType.SC, "Starting service capabilities reconfiguration with tag $workTag")
        workerAnalyticsLogger.start(inputData, workTag, runAttemptCount)

        val usabilityChanged = serviceCapabilitiesWorkerHelper.doWork()
        val result = usabilityChanged.toWorkResult()

        workerAnalyticsLogger.finish(result)

        return result
    }

    /**
     * WorkManager calls this when expedited work must run as a foreground service, as before
     * Android 12; featureValue becomes the notification id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val wrapper = scNotificationWrapperFactory.create()
        return ForegroundInfo(wrapper.featureValue, wrapper.notification)
    }

    // Retries failed runs until the tenth attempt, then reports failure.
    private fun Boolean.toWorkResult() = when {
        this -> Result.success()
        // runAttemptCount starts at 0, so false at counts 0 through 9 retries and false at count
        // 10 fails.
        runAttemptCount < 10 -> Result.retry()
        else -> Result.failure()
    }.also {
        Logger.verbose(ScanType.SC, "Service capabilities reconfiguration finished with result($it)")
    }


    companion object
}
