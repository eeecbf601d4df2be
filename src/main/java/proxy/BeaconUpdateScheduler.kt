/*
 * Schedules a persisted JobScheduler job, always under id 8, that runs IpdService with a beacon's
 * id, host and path as extras. If a new result arrives while that job is still pending, the
 * pending job is reported through analytics and an error log, then cancelled and replaced. As a
 * result, at most one beacon update is queued and the newest one wins. A retry simply cancels the
 * job.
 */
package proxy

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import app.analytics2.AnalyticsLogger
import app.jobs.JobSchedulerHelper
import com.galnovel.lorrotro.proxy.ipd.service.IpdService
import intentbundle.BundleUtils
import pelrador.PelraDor
import listeners.ResultListener

class BeaconUpdateScheduler(private val context: Context,
                            private val jobManager: JobSchedulerHelper,
                            private val analyticsManager: AnalyticsLogger) :
        ResultListener {

    // 8 is the id of the beacon update job
    override fun onResult(id: String, host: String, path: String) {
        if (jobManager.isJobPending(8)) {
            warnIfAlreadyScheduled()
            jobManager.cancelJob(8)
        }
        val job = buildJobInfo(context, PelraDor(id, host, path))
        jobManager.scheduleJobIfNotScheduled(job)
    }

    override fun onRetry() {
        jobManager.cancelJob(8)
    }

    private fun warnIfAlreadyScheduled() {
        analyticsManager.newEvent("beacon_update_unscheduled").send()
        val pendingJob = jobManager.getPendingJob(8)
        // This fallback text is kept when getPendingJob returns null.
        var jobExtras = "<unknown details>"
        pendingJob?.let {
            jobExtras = BundleUtils.persistableBundleToString(it.extras)
        }
        // The exception is only built to attach a stack trace and the dropped job's extras to the
        // log. It is never thrown.
        val exception = IllegalStateException(String.format("Beacon update for %s will not be sent", jobExtras))
        timber.log.Timber.e(exception, "Beacon update job was already scheduled, replacing with a new one")
    }

    private fun buildExtras(beacon: PelraDor): PersistableBundle {
        val extras = PersistableBundle()
        extras.putString("key_id", beacon.beaconId)
        extras.putString("key_host", beacon.host)
        extras.putString("key_path", beacon.path)
        return extras
    }

    private fun buildJobInfo(context: Context, beacon: PelraDor): JobInfo {
        val serviceComponent = ComponentName(context, IpdService::class.java)
        // Reuses id 8 so the pending checks and cancels above find this job. With a zero override
        // deadline, JobScheduler may run the job right away even if the network constraint is not
        // yet met.
        return JobInfo.Builder(8, serviceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(0) // Make it expire immediately
                .setPersisted(true)
                .setExtras(buildExtras(beacon))
                .build()
    }
}
