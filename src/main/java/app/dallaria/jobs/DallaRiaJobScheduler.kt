/*
 * Turns the MediaController callbacks into Android JobScheduler jobs for the init and activation
 * services. start cancels both jobs, setMuted queues an activation job, stop queues an immediate
 * init job, and reset queues a delayed init retry. All scheduling goes through
 * jobManager.scheduleJobIfNotScheduled. Every job is persisted so it survives a device reboot, and
 * the activation job and the init retry job carry a "job_retried" flag in their extras.
 */
package app.dallaria.jobs

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.jobs.JobSchedulerHelper
import com.galnovel.enrollment.activation.presentation.dallaria.activation.ActivationDallaRiaService
import com.galnovel.enrollment.activation.presentation.dallaria.init.InitDallaRiaService
import listeners.MediaController

class DallaRiaJobScheduler(
        private val context: Context,
        private val jobManager: JobSchedulerHelper
) : MediaController {
    /**
     * Cancels by ID, so pending work for both services is dropped, whichever init variant is
     * queued.
     */
    override fun start() {
        jobManager.cancelJob(ID_INIT)
        jobManager.cancelJob(ID_ACTIVATION)
    }

    override fun setMuted(retried: Boolean) =
            jobManager.scheduleJobIfNotScheduled(buildActivationJob(context, retried))

    override fun stop() =
            jobManager.scheduleJobIfNotScheduled(buildInitJob(context))

    override fun reset() {
        jobManager.scheduleJobIfNotScheduled(buildInitRetryJob(context))
    }

    /**
     * An override deadline of 0 lets the job run as soon as possible. The retried flag is passed
     * through to ActivationDallaRiaService unchanged.
     */
    private fun buildActivationJob(context: Context, retried: Boolean) =
            JobInfo.Builder(ID_ACTIVATION, ComponentName(context, ActivationDallaRiaService::class.java))
                    .setOverrideDeadline(0)
                    .setPersisted(true)
                    .setExtras(PersistableBundle().apply {
                        putBoolean("job_retried", retried)
                    }).build()

    private fun buildInitJob(context: Context) =
            JobInfo.Builder(ID_INIT, ComponentName(context, InitDallaRiaService::class.java))
                    .setOverrideDeadline(0)
                    .setPersisted(true)
                    .build()

    /**
     * Runs no sooner than 8 hours and no later than 12 hours after scheduling, needs any network
     * connection, and always marks itself as retried.
     */
    private fun buildInitRetryJob(context: Context) =
            JobInfo.Builder(ID_INIT, ComponentName(context, InitDallaRiaService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setOverrideDeadline(DEADLINE)
                    .setMinimumLatency(LATENCY)
                    .setPersisted(true)
                    .setExtras(PersistableBundle().apply {
                        putBoolean("job_retried", true)
                    }).build()

    companion object {
        // Shared by the immediate init job and the init retry job. JobScheduler keys jobs by ID,
        // so only one of the two can be pending at a time.
        const val ID_INIT = 16

        const val ID_ACTIVATION = 17
        // 12 * 60 * 60 * 1000 = 43,200,000 ms, which still fits in Int before widening to Long.
        private const val DEADLINE: Long = 12 * 60 * 60 * 1000 // 12 hours
        // 8 * 60 * 60 * 1000 = 28,800,000 ms.
        private const val LATENCY: Long = 8 * 60 * 60 * 1000 // 8 hours
    }
}
