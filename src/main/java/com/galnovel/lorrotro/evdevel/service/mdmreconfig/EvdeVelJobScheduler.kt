/*
 * Schedules and cancels the DNS+ reconfiguration job through the job helper, which submits it only
 * when it is not already scheduled. Cancelling uses the same id as the built JobInfo.
 */
package com.galnovel.lorrotro.evdevel.service.mdmreconfig

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import app.jobs.JobSchedulerHelper
import listeners.SchedulerListener as JobScheduler2

// 21 is the job id of the DNS+ reconfiguration job
class EvdeVelJobScheduler internal constructor(private val context: Context, private val jobManager: JobSchedulerHelper) : JobScheduler2 {

    override fun schedule(): Unit = jobManager.scheduleJobIfNotScheduled(buildJobInfo())
    override fun cancel(): Unit = jobManager.cancelJob(21)

    private fun buildJobInfo(): JobInfo = ComponentName(context, EvdeVelReconfigurationService::class.java).run {
        // A zero override deadline lets the job run without waiting for other constraints.
        JobInfo.Builder(21, this)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0L)
                .build()
    }
}
