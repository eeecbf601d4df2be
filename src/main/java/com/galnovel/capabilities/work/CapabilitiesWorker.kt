/*
 * Runs one capabilities reconfiguration as a coroutine WorkManager job and turns its boolean
 * outcome into a work Result. doWork logs and records the start with the input data, the
 * subclass's tag and the attempt count, calls the helper's reconfigure, converts the outcome, and
 * records that result before returning it. Subclasses supply only the tag.
 */
package com.galnovel.capabilities.work

import K7.CapabilitiesWorkerHelper
import G7.CapabilitiesNotificationWrapperFactory
import Mb.WorkerAnalyticsLogger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galnovel.capabilities.log.Feature
import hb.log

internal abstract class CapabilitiesWorker(
    context: Context,
    params: WorkerParameters,
    private val workerAnalyticsLogger: WorkerAnalyticsLogger,
    private val capabilitiesWorkerHelper: CapabilitiesWorkerHelper,
    private val capabilitiesNotificationWrapperFactory: CapabilitiesNotificationWrapperFactory
) :
    CoroutineWorker(context, params) {

    internal abstract val workRequestTag: String

    override suspend fun doWork(): Result {
        Feature.CAPABILITIES.log("Starting capabilities reconfiguration with tag $workRequestTag")

        workerAnalyticsLogger.logStart(inputData, workRequestTag, runAttemptCount)

        val success = capabilitiesWorkerHelper.reconfigure()
        val result: Result = success.toWorkerResult()

        workerAnalyticsLogger.logResult(result)
        return result
    }

    /**
     * Foreground info is built from the id and notification of a newly created notification
     * wrapper.
     */
    override suspend fun getForegroundInfo(): R1.c_2 =
        capabilitiesNotificationWrapperFactory.create().let { R1.c_2(it.notificationId, it.notification) }

    /**
     * True gives success whatever the attempt count; false gives retry while runAttemptCount is
     * below MAX_RETRIES, so attempt 9 retries but attempt 10 fails for good.
     */
    private fun Boolean.toWorkerResult(): Result = (
            when {
                this -> Result.success()
                runAttemptCount < MAX_RETRIES -> Result.retry()
                else -> Result.failure()
            }
            ).also { Feature.CAPABILITIES.log("Capabilities reconfiguration finished with result($it)") }

    companion object {
        private const val MAX_RETRIES = 10
    }
}
