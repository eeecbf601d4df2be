package app.platform

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import j3.d_2
import j3.e_2
import j3.m
import j3.p_2
import j3.u_2
import j3.v_2
import j3.w_2
import job.type.JobType
import logging.Logger
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class WorkScheduler(
    private val context: Context,
    private val systemWorkManager: v_2,
    private val workManagerAnalytics: WorkAnalytics
) {
    /**
     * The listener runs only once the future has completed, so get() in awaitActiveWork returns
     * without waiting even on the main executor.
     */
    private fun observeActiveWork(callback: (List<u_2>) -> Unit) {
        getActiveWorkInfos().apply {
            // This catch covers only registering the listener. An exception from get() is thrown
            // later, on the main executor, not here.
            try {
                addListener(
                    { awaitActiveWork(callback, this) },
                    ContextCompat.getMainExecutor(context)
                )
            } catch (e: Exception) {
                // Only the listed exceptions are logged. Any other exception is rethrown.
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

    private fun getActiveWorkInfos(): ListenableFuture<List<u_2>> {
        // Cancelled and failed work is included, so the logged count is not just pending work.
        val workQuery = w_2.a_2.c(
            listOf(
                u_2.a_2.RUNNING,
                u_2.a_2.ENQUEUED,
                u_2.a_2.BLOCKED,
                u_2.a_2.CANCELLED,
                u_2.a_2.FAILED
            )
        ).b()
        return systemWorkManager.h(workQuery)
    }

    private fun logActiveWorkCount(tag: String) {
        observeActiveWork { workInfos ->
            workManagerAnalytics.logWorkScheduled(tag, workInfos.size)
        }
    }

    fun cancelByTag(tag: String) {
        systemWorkManager.a(tag)
    }

    fun enqueueUniqueWork(
        workRequest: p_2,
        uniqueTag: String,
        workPolicy: d_2
    ) {
        // The work is enqueued before the count is queried, so the count can already include this
        // request.
        systemWorkManager.d(uniqueTag, workPolicy, workRequest)
        workRequest.logWorkInfo()
        logActiveWorkCount(uniqueTag)
    }

    fun enqueueUniquePeriodicWork(
        workRequest: m,
        uniqueTag: String,
        workPolicy: e_2
    ) {
        systemWorkManager.e(uniqueTag, workPolicy, workRequest)
        workRequest.logWorkInfo()
        logActiveWorkCount(uniqueTag)
    }

    fun cancelLegacyWork() {
        // Cancels each tag in workTags. It does not touch work enqueued under other tags.
        workTags.forEach { systemWorkManager.a(it) }
    }

    private fun awaitActiveWork(callback: (List<u_2>) -> Unit, activeWork : ListenableFuture<List<u_2>>) {
        val workInfos = activeWork.get(GET_ACTIVE_WORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        callback(workInfos)
    }

    companion object {
        /**
         * These tags are used only by cancelLegacyWork.
         */
        private val workTags = arrayOf("app_install_work_initial", "app_install_work_retry")
        private const val GET_ACTIVE_WORK_TIMEOUT_SECONDS = 5L
    }
}
