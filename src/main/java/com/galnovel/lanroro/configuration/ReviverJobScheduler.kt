package com.galnovel.lanroro.configuration

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import javax.inject.Inject
import app.jobs.JobSchedulerHelper
import listeners.ReviverScheduler

class ReviverJobScheduler @Inject constructor(
    private val context: Context,
    private val jobManager: JobSchedulerHelper
) : ReviverScheduler {

    override fun cancelReviver() {
        jobManager.cancelJob(COMPONENTS_REVIVER_JOB_ID)
    }

    override fun scheduleReviver() {
        val jobInfo = buildReviverJobInfo(context)
        jobManager.scheduleJobIfNotScheduled(jobInfo, REVIVER_JOB_WORKERS_COUNT)
    }

    private fun buildReviverJobInfo(context: Context): JobInfo {
        val componentName = ComponentName(context, ComponentsReviverService::class.java)
        // Same ID as cancelReviver, so cancelling targets this job. Runs every 30 minutes
        // (1,800,000 ms); setPersisted keeps it across reboots, which needs the
        // RECEIVE_BOOT_COMPLETED permission.
        return JobInfo.Builder(COMPONENTS_REVIVER_JOB_ID, componentName)
            .setPeriodic(COMPONENTS_REVIVER_JOB_DELAY_MS)
            .setPersisted(true)
            .build()
    }

    companion object {
        private const val COMPONENTS_REVIVER_JOB_ID = 1
        private const val REVIVER_JOB_WORKERS_COUNT = 2
        private const val COMPONENTS_REVIVER_JOB_DELAY_MS = 1800000L
    }
}
