/*
 * Links a persisted firewall policy job to start and stop events. Starting cancels job 6, and
 * stopping schedules it unless it is already scheduled. The job runs FirewallPolicyService on any
 * network.
 */
package app.firewall

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import app.jobs.JobSchedulerHelper
import listeners.StartStopListener
import com.galnovel.lorrotro.firewall.service.FirewallPolicyService

class FirewallJobScheduler(
    private val context: Context,
    private val jobManager: JobSchedulerHelper
) : StartStopListener {
    override fun onStart() {
        // Uses the same id 6 as createJobInfo, so this cancels the job that onStop schedules.
        jobManager.cancelJob(6)
    }

    override fun onStop() {
        jobManager
            .scheduleJobIfNotScheduled(createJobInfo(context))
    }

    private fun createJobInfo(context: Context): JobInfo {
        // An override deadline of 0 lets the job run right away, and setPersisted keeps it across
        // reboots.
        return JobInfo.Builder(
            6,
            ComponentName(context, FirewallPolicyService::class.java)
        )
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setOverrideDeadline(0)
            .setPersisted(true)
            .build()
    }
}
