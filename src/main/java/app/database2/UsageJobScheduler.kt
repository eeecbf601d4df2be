/*
 * Schedules and cancels the periodic DataUsageService job under the fixed JOB_ID, as a scheduler
 * listener. schedule builds the JobInfo afresh on each call, and cancel refers to the job only by
 * that same id.
 */
package app.database2

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.jobs.JobSchedulerHelper
import com.galnovel.dcm.service.usage.DataUsageService
import device.BuildConfigHelper
import listeners.SchedulerListener

/**
 * Schedules and cancels the periodic [DataUsageService] job.
 */
class UsageJobScheduler(
    private val context: Context,
    private val jobManager: JobSchedulerHelper,
    private val buildConfigHelper: BuildConfigHelper
) : SchedulerListener {

    private fun buildJobInfo(context: Context): JobInfo {
        val jobService = ComponentName(context, DataUsageService::class.java)

        // setPersisted keeps the job scheduled across device reboots, and setPeriodic repeats it
        // every PERIOD milliseconds.
        return JobInfo.Builder(JOB_ID, jobService)
            .setRequiredNetworkType(requiredNetworkType())
            .setPeriodic(PERIOD)
            .setPersisted(true)
            .build()
    }

    /**
     * Below Android Q the job may run on any network; on Q and later it waits for a cellular
     * network.
     */
    private fun requiredNetworkType(): Int {
        return if (buildConfigHelper.isBelow(Build.VERSION_CODES.Q)) {
            JobInfo.NETWORK_TYPE_ANY
        } else {
            JobInfo.NETWORK_TYPE_CELLULAR
        }
    }

    override fun cancel() {
        jobManager.cancelJob(JOB_ID)
    }

    override fun schedule() {
        jobManager.scheduleJobIfNotScheduled(buildJobInfo(context), 1)
    }

    companion object {
        const val JOB_ID = 13
        /**
         * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900,000.
         */
        const val PERIOD = 15 * 60 * 1000L
    }
}
