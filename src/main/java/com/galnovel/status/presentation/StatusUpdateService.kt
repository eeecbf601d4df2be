/*
 * Acts as the JobService that runs status updates. onStartJob reads the trigger type from the job
 * extras and launches the presenter on the injected dispatcher. The presenter reports back through
 * finish, which ends the stored job with its reschedule decision. When the system stops the job,
 * the running coroutine is cancelled.
 */
package com.galnovel.status.presentation

import android.app.job.JobParameters
import com.galnovel.interfaces.status.StatusUpdateType
import app.intent.ServiceIntentFactory
import app.logging.Logger
import notification4.NotificationType
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class StatusUpdateService : Hilt_StatusUpdateService(), StatusUpdateView {
    companion object {
        /**
         * Falls back to MANUAL when the "trigger" extra is missing; StatusUpdateJobScheduler
         * writes that extra when it builds the job.
         */
        fun fromJobParameters(params: JobParameters): StatusUpdateType = StatusUpdateType.fromString(params.extras.getString("trigger", StatusUpdateType.MANUAL.name))
    }

    @Inject
    lateinit var presenter: StatusUpdatePresenter
    @Inject
    lateinit var statusTracker: ServiceIntentFactory
    @Inject
    lateinit var coroutineDispatcher: CoroutineDispatcher

    private var job: Job? = null
    private var jobParameters: JobParameters? = null

    /**
     * Status Update job finished.
     *
     * @param reschedule - whether the finished job should be rescheduled.
     */
    override fun finish(reschedule: Boolean) {
        Logger.v("Finishing SU %s reschedule", if (reschedule) "with" else "without" )
        finishJob(jobParameters, reschedule)
    }

    override fun shouldReschedule(params: JobParameters): Boolean {
        job?.cancel(CancellationException("Stopped by the system (${getStopReasonText(params)})"))
        return true
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val type: StatusUpdateType = fromJobParameters(params)
        Logger.verbose(NotificationType.STATUS_UPDATE, "Status update service triggered: %s", type)

        job = CoroutineScope(coroutineDispatcher).launch {
            // Set before the presenter runs, so that finish, called when the presenter is done,
            // can pass these parameters to finishJob.
            jobParameters = params
            presenter.onStatusUpdateTriggered(type)
        }

        // Returning true tells JobScheduler the work continues asynchronously, and the job stays
        // active until it is finished explicitly.
        return true
    }
}
