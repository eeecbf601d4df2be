/*
 * Keeps the background jobs in step with the connection lifecycle this class listens to. A
 * connection attempt cancels all three jobs. A successful connection starts the periodic
 * heartbeat, a failed one starts the tethering check, and a profile change queues a one-off status
 * update for the given type. Every job requires only some network and is persisted across reboots.
 */
package jobs

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import com.galnovel.interfaces.status.StatusUpdateType
import app.jobs.JobSchedulerHelper
import com.galnovel.dcm.service.job.ApJobServiceBase
import com.galnovel.dcm.service.job.OneOffApService
import com.galnovel.dcm.service.job.PeriodicApService
import com.galnovel.dcm.service.tethering.TetheringPolicyService
import listeners.ConnectionListener

// Job ids: 9 = periodic heartbeat, 10 = one-off status update, 11 = tethering check
class ApJobScheduler(
    private val context: Context,
    private val jobManager: JobSchedulerHelper
) : ConnectionListener {
    /**
     * Every status type reuses id 10. The zero override deadline lets the job run as soon as
     * possible instead of waiting for other constraints.
     */
    private fun buildStatusJob(context: Context, type: StatusUpdateType): JobInfo {
        val name = ComponentName(context, OneOffApService::class.java)
        return JobInfo.Builder(10, name)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setOverrideDeadline(0)
            .setExtras(ApJobServiceBase.createExtras(type))
            .setPersisted(true)
            .build()
    }

    private fun buildPeriodicJob(
        context: Context
    ): JobInfo {
        val name = ComponentName(context, PeriodicApService::class.java)
        // setPeriodic takes milliseconds, so 900000 repeats the heartbeat every 15 minutes.
        return JobInfo.Builder(9, name)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(900000)
            .setExtras(ApJobServiceBase.createExtras(StatusUpdateType.HIGH_FREQUENCY_HEARTBEAT))
            .setPersisted(true)
            .build()
    }

    private fun buildTetheringJob(context: Context): JobInfo {
        val name = ComponentName(context, TetheringPolicyService::class.java)
        return JobInfo.Builder(11, name)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setOverrideDeadline(0)
            .setPersisted(true)
            .build()
    }

    /**
     * Cancels every job id this class schedules before a new connection attempt, so the callbacks
     * that follow schedule their jobs afresh.
     */
    override fun onConnecting() {
        with(jobManager) {
            cancelJob(9)
            cancelJob(10)
            cancelJob(11)
        }
    }

    override fun onConnected() {
        jobManager.scheduleJobIfNotScheduled(buildPeriodicJob(context))
    }

    override fun onFailedToConnect() {
        jobManager.scheduleJobIfNotScheduled(buildTetheringJob(context))
    }

    override fun onProfileChanged(type: StatusUpdateType) {
        jobManager.scheduleJobIfNotScheduled(buildStatusJob(context, type))
    }
}
