/*
 * Wraps a JobScheduler to look up, cancel and schedule jobs, logging each step under the
 * JOB_SCHEDULING category. Scheduling first writes a version number into the job's extras.
 * isAlreadyScheduled then compares it, together with the service component, against the pending
 * job that has the same ID. Only when no such job is pending, or the version or service differs,
 * does scheduleJob submit it. scheduleJob logs the result, dumps all pending jobs on failure, and
 * sends an analytics event with the success flag, the pending-job count and the job ID.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import app.analytics2.AnalyticsLogger
import omd.log.LogCategory.JOB_SCHEDULING
import app.logging.Logger
import intentbundle.BundleUtils

open class JobSchedulerHelper(
        private val jobScheduler: JobScheduler,
        private val analyticsManager: AnalyticsLogger
) {

    /**
     * The platform returns null when no job with this ID is pending.
     */
    open fun getPendingJob(jobId : Int) : JobInfo? {
       return jobScheduler.getPendingJob(jobId)
    }

    open fun isJobPending(jobId: Int) : Boolean {
        return jobScheduler.getPendingJob(jobId) != null
    }

    open fun cancelJob(jobId: Int) {
        jobScheduler.cancel(jobId)
    }

    open fun cancelAllJobs() {
        jobScheduler.cancelAll()
        // Logging after the cancel shows in the verbose log which jobs, if any, survived
        // cancelAll.
        logPendingJobs()
    }

    /**
     * Cancels each of these fixed IDs in list order, whether or not a job with that ID is pending.
     */
    open fun cancelLegacyJobs() {
        for (jobId in listOf(4, 22, 12, 14, 18, 15)) {
            jobScheduler.cancel(jobId)
        }
    }

    open fun logPendingJobs() {
        Logger.verbose(JOB_SCHEDULING, "Jobs pending:")
        jobScheduler.allPendingJobs.forEach { logJobDetails(it) }
    }

    /**
     * jobVersion defaults to 0, the same fallback getJobVersion reads, so jobs scheduled without a
     * version match each other. Example: a request for ID 7 at version 2, while ID 7 is pending at
     * version 1, fails isSameVersion and is rescheduled.
     */
    open fun scheduleJobIfNotScheduled(jobInfo: JobInfo, jobVersion: Int = 0) {

       // The version must be in the extras before isAlreadyScheduled compares it with the pending
       // job's stored value.
       jobInfo.setJobVersion(jobVersion)

        val id = jobInfo.id
        if (isAlreadyScheduled(jobInfo)) {
            Logger.verbose(JOB_SCHEDULING, "Job %d already scheduled", id)
        } else {
            Logger.verbose(JOB_SCHEDULING, "Job %d not yet scheduled, scheduling", id)
            scheduleJob(jobInfo)
        }
    }

    open fun JobInfo.setJobVersion(jobVersion: Int) {
        extras.putInt(JOB_VERSION_NODE, jobVersion)
    }

    open fun JobInfo.getJobVersion(): Int {
        return extras.getInt(JOB_VERSION_NODE, 0)
    }

    /**
     * True only if a job with the same ID is pending and both its version and its service
     * component match.
     */
    private fun isAlreadyScheduled(jobInfo: JobInfo) : Boolean {
        val pendingJob : JobInfo? =  jobScheduler.getPendingJob(jobInfo.id)
        return jobInfo.isSameVersion(pendingJob) && jobInfo.isSameService(pendingJob)
    }

    open fun JobInfo.isSameVersion(pendingJob: JobInfo?) : Boolean {
        return pendingJob != null && getJobVersion() == pendingJob.getJobVersion()
    }

    open fun JobInfo.isSameService(pendingJob: JobInfo?) : Boolean {
        // When pendingJob is null the safe call yields null, so the first comparison is false and
        // && stops before the !! is reached.
        return service.className == pendingJob?.service?.className
                && service.packageName == pendingJob!!.service.packageName
    }

    private fun scheduleJob(jobInfo: JobInfo) {
        val result = jobScheduler.schedule(jobInfo)
        if (result == JobScheduler.RESULT_SUCCESS) {
            Logger.verbose(JOB_SCHEDULING, "Job scheduled:")
            logJobDetails(jobInfo)
            trackScheduleRequest(jobInfo.id, true)
        } else {
            Logger.assertion(JOB_SCHEDULING, "Job FAILED to be scheduled:")
            logJobDetails(jobInfo)
            // On failure, dumps the whole pending list so the log shows what was queued at that
            // moment.
            logPendingJobs()
            trackScheduleRequest(jobInfo.id, false)
        }

    }

    private fun logJobDetails(jobInfo: JobInfo) {
        Logger.verbose(JOB_SCHEDULING, """
            Job: $jobInfo 
                Job params: ${BundleUtils.persistableBundleToString(jobInfo.extras)}
                Interval millis: ${jobInfo.intervalMillis}
                Flex millis: ${jobInfo.flexMillis}
            """)
    }

    private fun trackScheduleRequest(jobId: Int, successful : Boolean) {
        // The pending-job count is read after the schedule attempt, so on success it includes this
        // job.
        analyticsManager.newEvent(EVENT_JOB_SCHEDULE_REQUESTED).addBooleanParam("successful", successful).addIntParam("pending_jobs", jobScheduler.allPendingJobs.size).addIntParam("job_id", jobId).send()
    }

    companion object {
       /**
        * Key under which the job version is stored in the job's extras bundle.
        */
       private const val JOB_VERSION_NODE = "job_version"
       private const val EVENT_JOB_SCHEDULE_REQUESTED = "job_schedule_requested"
    }
}
