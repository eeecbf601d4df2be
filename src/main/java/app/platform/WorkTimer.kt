/*
 * Measures one run of a worker and reports it through WorkAnalytics. start must come before
 * finish. It records the tag and start time, then reports either the start latency or a retry
 * event. finish reports the elapsed runtime and the result, then clears the started flag. A second
 * finish without a new start is therefore logged as an error and sends nothing.
 */
package app.platform

import androidx.work.Data
import androidx.work.ListenableWorker
import job.type.JobType
import app.logging.Logger

class WorkTimer(private val workManagerAnalytics: WorkAnalytics) {
    private var startTimeMillis: Long = 0
    private var started = false
    private lateinit var tag: String

    fun start(
        inputData: Data,
        workUniqueTag: String,
        retryCount: Int
    ) {
        tag = workUniqueTag
        startTimeMillis = System.currentTimeMillis()
        started = true
        // A retry count of 0 counts as the first attempt. For example, a work_requested_ms of 1000
        // and a start at 1500 give a latency of 500.
        if (retryCount == 0) {
            val repeatWorkRequestedLong = inputData.getLong(
                "work_requested_ms",
                0L
            )
            // A stored value of 0 means no request time is known, so no latency is reported
            val workLatencyMs = repeatWorkRequestedLong.takeIf { it != 0L }?.run { startTimeMillis - this }
            workManagerAnalytics.logWorkStarted(tag, workLatencyMs)
        } else {
            workManagerAnalytics.logWorkRetried(tag, retryCount)
        }
    }

    fun finish(result: ListenableWorker.Result) {
        if (!started) {
            Logger.errorWithThrowable(
                JobType.WORK,
                IllegalStateException("Work started time unknown"),
                "'Finish' can only be logged after a previous 'start' call. Work finished event not sent."
            )
            return
        }
        // Clearing the flag here pairs each start with at most one finish event.
        started = false

        workManagerAnalytics.logWorkEnded(tag, System.currentTimeMillis() - startTimeMillis, result)
    }

    companion object {
    }
}
