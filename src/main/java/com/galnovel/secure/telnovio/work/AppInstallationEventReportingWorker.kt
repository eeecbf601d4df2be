/*
 * Reports collected app install events as a WorkManager coroutine job on the injected dispatcher,
 * with the WorkTimer started before and finished after each run. The helper's boolean outcome
 * becomes success or retry, and that same result is passed to the timer and returned.
 */
package com.galnovel.secure.telnovio.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import telnovio.work.AppInstallationEventReportingHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import omd.log.LogCategory
import app.logging.Logger
import app.platform.WorkTimer

class AppInstallationEventReportingWorker(
        context: Context,
        params: WorkerParameters,
        private val workerAnalyticsLogger: WorkTimer,
        private val dispatcher: CoroutineDispatcher,
        private val appInstallationEventReportingHelper: AppInstallationEventReportingHelper
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = withContext(dispatcher) {

        workerAnalyticsLogger.start(inputData, "app_install_reporting", runAttemptCount)
        Logger.verbose(LogCategory.APP_INV, "Going to report app install events")

        // Report collected events
        val reportingSuccess = appInstallationEventReportingHelper.reportEventsWhilePending()
        // A false outcome asks WorkManager to run this work again later, so unsent events are
        // retried rather than dropped.
        val result = if (reportingSuccess) {
            Result.success()
        } else {
            Result.retry()
        }

        workerAnalyticsLogger.finish(result)
        return@withContext result
    }

    companion object {
        /**
         * The scheduler stores the enqueue time under "work_requested_ms"; the worker hands its
         * whole inputData to the timer.
         */
        fun buildInputData(workRequestedMs: Long) = workDataOf("work_requested_ms" to workRequestedMs)
    }
}
