/*
 * Runs the data-usage check as a scheduled job: onStartJob launches UsagePresenter.checkUsage on
 * the injected dispatcher and returns true, so the job stays open until the coroutine calls
 * finishJob, with true after an error and false after success.
 */
package com.galnovel.dcm.service.usage

import android.app.job.JobParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger
import omd.log.LogCategory as PermissionType
import java.util.concurrent.CancellationException
import javax.inject.Inject

class DataUsageService : DataUsageServiceBase() {

    @Inject
    lateinit var presenter: UsagePresenter

    @Inject
    lateinit var coroutineDispatcher: CoroutineDispatcher

    /**
     * Held so shouldReschedule can cancel the running check; each onStartJob overwrites it.
     */
    private var usageJob: Job? = null

    override fun shouldReschedule(jobParameters: JobParameters): Boolean {
        // If this cancel cuts the check off, the resulting CancellationException is skipped in
        // onFailure, so no finishJob call follows for a job the system stopped.
        usageJob?.cancel(CancellationException("Job stopped by the system"))

        return true
    }

    override fun onStartJob(params: JobParameters): Boolean {
        usageJob = CoroutineScope(coroutineDispatcher).launch {
            runCatching {
                presenter.checkUsage()
            }.onFailure { e ->
                if (e !is CancellationException) {
                    Logger.errorWithThrowable(PermissionType.USAGE, e, "Data usage check failed with error")
                    finishJob(params, true)
                }
            }.onSuccess {
                finishJob(params, false)
            }
        }

        return true
    }
}
