/*
 * Schedules and cancels the system job that runs WgReconfigurationService when reconfiguration is
 * requested through ReconfigurationListener. buildJobInfo targets that service with job ID 19.
 * cancelJobs removes both ID 19 and ID 20.
 */
package com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import app.jobs.JobSchedulerHelper
import listeners.ReconfigurationListener

class ReconfigurationJobScheduler(
    private val context: Context,
    private val jobManager: JobSchedulerHelper
) : ReconfigurationListener {

    private fun buildJobInfo(): JobInfo {
        val componentName = ComponentName(context, WgReconfigurationService::class.java)
        // A zero override deadline lets the job run at once, even before its network constraint is
        // met.
        return JobInfo.Builder(MANAGED_CONFIGURATION_JOB_ID, componentName)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setOverrideDeadline(JOB_OVERRIDE_DEADLINE)
            .build()
    }

    override fun cancelJobs() {
        jobManager.cancelJob(MANAGED_CONFIGURATION_JOB_ID)
        jobManager.cancelJob(MANAGED_CONFIGURATION_AFTER_BOOT_JOB_ID)
    }

    override fun scheduleJob() {
        jobManager.scheduleJobIfNotScheduled(buildJobInfo())
    }

    companion object {
        /**
         * The ID is public so other code can refer to the same scheduled job.
         */
        const val MANAGED_CONFIGURATION_JOB_ID = 19
        private const val MANAGED_CONFIGURATION_AFTER_BOOT_JOB_ID = 20
        private const val JOB_OVERRIDE_DEADLINE = 0L
    }
}
