/*
 * Background worker that deactivates the app for the cause stored in its input data. The scheduler
 * builds that data through createInputData. doWork starts the timing logger, reads the cause back,
 * calls the deactivation helper, and passes the success result to the logger's finish. A failure
 * is logged and rethrown instead, so finish is never called for a failed run.
 */
package com.galnovel.enrollment.deactivation.work

import activation.ActivationType
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.deactivation.DeactivationHelper
import app.logging.Logger
import app.platform.WorkTimer
import app.reset.ResetReason

internal class DeactivationWorker(
        context: Context,
        params: WorkerParameters,
        private val workerAnalyticsLogger: WorkTimer,
        private val deactivationWorkerHelper: DeactivationHelper
) : CoroutineWorker(context, params) {

    // Falls back to UNKNOWN when the cause is missing or not a valid value.
    private val cause: ResetReason
        get() {
            // runCatching turns an unrecognised stored name into null, so it takes the same
            // UNKNOWN path as a missing key instead of throwing from valueOf.
            val value = inputData.getString(KEY_CAUSE)
                    ?.let { cause -> runCatching { ResetReason.valueOf(cause) }.getOrNull() }

            if (value == null) {
                Logger.errorWithThrowable(
                        tag = ActivationType.DEACTIVATION,
                        throwable = NullPointerException("Missing cause"),
                        message = "Cause of deactivation is missing"
                )
                return ResetReason.UNKNOWN
            }

            return value
        }

    override suspend fun doWork(): Result {
        // The whole input data, including work_requested_ms, is handed to the timing logger
        // together with the attempt count.
        workerAnalyticsLogger.start(inputData, "app_deactivation", runAttemptCount)
        val deactivationCause = cause

        try {
            deactivationWorkerHelper.deactivate(deactivationCause)
        } catch (throwable: Throwable) {
            Logger.errorWithThrowable(ActivationType.DEACTIVATION, throwable, "Deactivation failed")
            // Rethrowing after the log entry makes the run end as a failure and skips the success
            // path below.
            throw throwable
        }

        return Result.success().also { workResult ->
            workerAnalyticsLogger.finish(workResult)
        }
    }

    companion object {
        private const val KEY_CAUSE = "deactivation_cause"

        fun createInputData(cause: ResetReason, trueTimeMs: Long): Data {
            // The cause is stored as a string because it is read back with getString and valueOf.
            return workDataOf(
                    KEY_CAUSE to cause.toString(),
                    "work_requested_ms" to trueTimeMs
            )
        }
    }
}
