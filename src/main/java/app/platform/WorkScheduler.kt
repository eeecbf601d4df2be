/*
 * Wraps WorkManager to enqueue unique one-time and periodic work, cancel work by tag and report
 * scheduling to analytics. After each enqueue it logs the request id and starts an asynchronous
 * query for work in several states. When that query completes, a listener on the main executor
 * reads the result with a five-second limit and sends the count as a work_scheduled event.
 * Failures of the listed exception types are logged and the count is skipped; any other exception
 * is rethrown.
 */
package app.platform

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import androidx.work.ExistingWorkPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import job.type.JobType
import app.logging.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class WorkScheduler(
    private val context: Context,
    private val systemWorkManager: WorkManager,
    private val workManagerAnalytics: WorkAnalytics
) {
    private fun observeActiveWork(callback: (List<WorkInfo>) -> Unit) {
        getActiveWorkInfos().apply {
            try {
                addListener(
                    { awaitActiveWork(callback, this) },
                    ContextCompat.getMainExecutor(context)
                )
            } catch (e: Exception) {
                // Only exceptions thrown while registering the listener land here; errors from the
                // query itself surface later, in awaitActiveWork.
                when (e) {
                    is RejectedExecutionException,
                    is CancellationException,
                    is ExecutionException,
                    is InterruptedException,
                    is TimeoutException -> Logger.errorWithThrowable(
                        JobType.JOB_SCHEDULING,
                        e,
                        "Unable to retrieve active work"
                    )

                    else -> throw e
                }
            }
        }
    }

    private fun getActiveWorkInfos(): ListenableFuture<List<WorkInfo>> {
        // SUCCEEDED is the only WorkInfo state left out, so cancelled and failed entries still
        // count toward the reported number.
        val workQuery = WorkQuery.Builder.fromStates(
            listOf(
                WorkInfo.State.RUNNING,
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.BLOCKED,
                WorkInfo.State.CANCELLED,
                WorkInfo.State.FAILED
            )
        ).build()
        return systemWorkManager.getWorkInfos(workQuery)
    }

    private fun logActiveWorkCount(tag: String) {
        // The query has no tag filter, so the quantity counts matching work across all tags rather
        // than only this tag. For example, three matching entries give a quantity of 3.
        observeActiveWork { workInfos ->
            workManagerAnalytics.logWorkScheduled(tag, workInfos.size)
        }
    }

    fun cancelByTag(tag: String) {
        systemWorkManager.cancelAllWorkByTag(tag)
    }

    fun enqueueUniqueWork(
        workRequest: OneTimeWorkRequest,
        uniqueTag: String,
        workPolicy: ExistingWorkPolicy
    ) {
        // The id log and the count query follow the enqueue call, and the count is delivered later
        // on the main executor once the query completes.
        systemWorkManager.enqueueUniqueWork(uniqueTag, workPolicy, workRequest)
        workRequest.logWorkInfo()
        logActiveWorkCount(uniqueTag)
    }

    fun enqueueUniquePeriodicWork(
        workRequest: PeriodicWorkRequest,
        uniqueTag: String,
        workPolicy: ExistingPeriodicWorkPolicy
    ) {
        // Follows the same enqueue, log and count sequence as the one-time variant, but with the
        // periodic policy.
        systemWorkManager.enqueueUniquePeriodicWork(uniqueTag, workPolicy, workRequest)
        workRequest.logWorkInfo()
        logActiveWorkCount(uniqueTag)
    }

    fun cancelLegacyWork() {
        // Issues one cancel call per tag listed in workTags.
        workTags.forEach { systemWorkManager.cancelAllWorkByTag(it) }
    }

    private fun awaitActiveWork(callback: (List<WorkInfo>) -> Unit, activeWork : ListenableFuture<List<WorkInfo>>) {
        val workInfos = try {
            // The listener fires only after the future completes, so get normally returns at once.
            // The timeout still bounds the wait, and a timeout is handled like any other listed
            // failure.
            activeWork.get(GET_ACTIVE_WORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (e: Exception) {
            when (e) {
                is CancellationException,
                is ExecutionException,
                is InterruptedException,
                is TimeoutException -> {
                    Logger.errorWithThrowable(
                        JobType.JOB_SCHEDULING,
                        e,
                        "Unable to retrieve active work"
                    )
                    // Returning here skips the callback, so no work_scheduled event is sent for
                    // this enqueue.
                    return
                }

                else -> throw e
            }
        }
        callback(workInfos)
    }

    companion object {
        /**
         * The tags that cancelLegacyWork cancels.
         */
        private val workTags = arrayOf("app_install_work_initial", "app_install_work_retry")
        private const val GET_ACTIVE_WORK_TIMEOUT_SECONDS = 5L
    }
}
