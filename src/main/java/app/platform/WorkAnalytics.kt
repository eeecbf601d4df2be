/*
 * Turns work lifecycle moments into analytics events, each created with analyticsManager.newEvent,
 * tagged with the work's unique tag under "work_tag" and sent with log(). Scheduling sends a count
 * as the quantity. A start sends an optional latency as the duration. A retry sends the attempt
 * number, and the end sends both the runtime and a result label.
 */
package app.platform

import app.analytics2.AnalyticsLogger
import androidx.work.ListenableWorker

class WorkAnalytics(private val analyticsManager: AnalyticsLogger) {
    fun logWorkScheduled(
        workerUniqueTag: String,
        workScheduled: Int
    ) {
        analyticsManager.newEvent("work_scheduled")
            .setQuantity(workScheduled)
            .setStringParam("work_tag", workerUniqueTag)
            .log()
    }

    fun logWorkStarted(
        workerUniqueTag: String,
        workLatencyMillis: Long?
    ) {
        // The duration is set only when a latency is known, so a null latency sends the event
        // without one.
        analyticsManager.newEvent("work_started")
            .apply { workLatencyMillis?.let(::setDuration) }
            .setStringParam("work_tag", workerUniqueTag)
            .log()
    }

    fun logWorkRetried(workerUniqueTag: String, retryCount: Int) {
        // The attempt number goes out as a string parameter, so a retry count of 2 is sent as "2".
        analyticsManager.newEvent("work_retried")
            .setStringParam("work_tag", workerUniqueTag)
            .setStringParam("work_retry_attempt", retryCount.toString())
            .log()
    }

    fun logWorkEnded(
        workerUniqueTag: String,
        totalRuntimeMillis: Long,
        workResult: ListenableWorker.Result
    ) {
        // Any Result subtype other than the three known ones is reported as "unknown".
        val workResultTag = when (workResult) {
            is ListenableWorker.Result.Success -> "success"
            is ListenableWorker.Result.Failure -> "failure"
            is ListenableWorker.Result.Retry -> "retry"
            else -> "unknown"
        }

        analyticsManager.newEvent("work_ended")
            .setDuration(totalRuntimeMillis)
            .setStringParam("work_tag", workerUniqueTag)
            .setStringParam("work_result", workResultTag)
            .log()
    }
}
