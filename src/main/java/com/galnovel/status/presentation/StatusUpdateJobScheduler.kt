/*
 * Turns status update triggers into Android JobScheduler jobs and reacts to changes in connection
 * state. buildJobInfo looks up the job id, service class and periodicity for a trigger type, and
 * records the trigger name in the job extras. Connecting cancels three fixed job ids, and
 * disconnecting schedules the background heartbeat job. Other state changes schedule a one-off
 * job, but only for non-periodic types. The two enabled checks report whether the periodic app
 * inventory job or the heartbeat job is pending.
 */
package com.galnovel.status.presentation

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.galnovel.interfaces.status.StatusUpdateType
import app.jobs.JobSchedulerHelper
import app.logging.Logger
import app.status2.StatusUpdateJobParamsFactory
import listeners.ObserverState

/**
 * Schedules status update jobs with the Android JobScheduler API.
 */
class StatusUpdateJobScheduler(
    private val context: Context,
    private val jobManager: JobSchedulerHelper,
    private val statusUpdateJobParamsMapper: StatusUpdateJobParamsFactory,
) : ObserverState {

    companion object {
        private const val KEY_TRIGGER = "trigger"
    }

    private fun buildJobInfo(context: Context, jobParams: StatusUpdateType): JobInfo {
        val params = statusUpdateJobParamsMapper.getJobParams(jobParams)

        val extras = PersistableBundle().apply {
            // StatusUpdateService.fromJobParameters reads this same "trigger" key back, and uses
            // MANUAL when the key is absent.
            putString(KEY_TRIGGER, jobParams.name)
        }

        val jobInfo =
            JobInfo.Builder(
                params.jobId,
                ComponentName(context, params.service)
            ).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setExtras(extras)

        if (params.isPeriodic) {
            val timeInterval = params.periodicInterval
            // flex window is half of the period
            val flexInterval = timeInterval / 2
            jobInfo.setPeriodic(timeInterval, flexInterval)
        }

        return jobInfo.build()
    }

    override fun onConnected() {
        jobManager.cancelJob(2)
        jobManager.cancelJob(3)
        jobManager.cancelJob(5)
    }

    override fun onDisconnected() {
        jobManager.scheduleJobIfNotScheduled(
            buildJobInfo(
                context,
                StatusUpdateType.BACKGROUND_HEARTBEAT
            ), JobInfo.NETWORK_TYPE_ANY
        )
    }

    override fun onStateChanged(jobParams: StatusUpdateType) {
        when {
            // Periodic types are never scheduled here as one-off jobs; they are only logged.
            statusUpdateJobParamsMapper.getJobParams(jobParams).isPeriodic ->
                Logger.debug(
                    "%s should be triggered periodically, not as an individual status update.",
                    jobParams
                )
            else ->
                jobManager.scheduleJobIfNotScheduled(
                    buildJobInfo(context, jobParams),
                    JobInfo.NETWORK_TYPE_ANY
                )
        }
    }

    override fun isEnabled() =
        jobManager.isJobPending(statusUpdateJobParamsMapper.getJobParams(StatusUpdateType.PERIODIC_APP_INVENTORY).jobId)

    override fun isBeaconEnabled() = jobManager
        .isJobPending(
            statusUpdateJobParamsMapper.getJobParams(StatusUpdateType.BACKGROUND_HEARTBEAT).jobId
        )
}
