/*
 * Schedules download and import of the OMD database through a WorkScheduler in response to
 * DialogListener events. scheduleDownloadIfRequired queues a one-off download on any connection
 * when no end time is stored or it is more than eleven days old, and cancels the periodic job in
 * that case. onCancel does the reverse: it drops the immediate job and queues a weekly download on
 * unmetered networks. onHidden queues the import, and onShown cancels every request, since all of
 * them carry the shared request tag. Unique-work names equal the tags and every enqueue uses KEEP,
 * so repeated calls leave pending work in place.
 */
package app.omd2

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import app.logging.Logger
import app.platform.WorkScheduler
import time.SuspendTimeSource
import com.galnovel.secure.omd.work.OmdDownloadWorker
import com.galnovel.secure.omd.work.OmdImportWorker
import kotlinx.coroutines.runBlocking
import listeners.DialogListener
import omd.log.LogCategory
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class OmdSchedulingManager(private val workManager: WorkScheduler,
                                    private val omdInfoProvider: SuspendTimeSource) : DialogListener {

    companion object {
        private const val OMD_WORK_REQUEST_TAG = "omd_work_request"
        private const val OMD_DOWNLOAD_TAG = "omd_db_download"
        private const val OMD_IMMEDIATE_DOWNLOAD_TAG = "omd_immediate_download"
        private const val OMD_PERIODIC_DOWNLOAD_TAG = "omd_periodic_download"
        private const val OMD_IMPORT_TAG = "omd_db_import"
        private const val OMD_DOWNLOAD_PERIOD_DAYS = 7L
        private const val OMD_DOWNLOAD_FLEX_DAYS = 4L
    }

    private fun cancelWork(tag: String) {
        workManager.cancelByTag(tag)
    }

    private fun getImportConstraints(): Constraints {
        return Constraints.Builder().apply {
            // runBlocking holds the calling thread until the end time is read. A stored end time
            // selects the relaxed set, which adds a charging requirement; without one, only the
            // battery and storage limits apply.
            if (runBlocking { omdInfoProvider.getEndTime() } != null) {
                Logger.verbose(LogCategory.OMD, "OMD import will be scheduled as relaxed")
                setRequiresBatteryNotLow(true)
                setRequiresCharging(true)
                setRequiresStorageNotLow(true)
            } else {
                Logger.verbose(LogCategory.OMD, "OMD import will be scheduled as immediate")
                setRequiresBatteryNotLow(true)
                setRequiresStorageNotLow(true)
            }
        }.build()
    }

    private fun scheduleImmediateDownload() {
        Logger.verbose(LogCategory.OMD, "Scheduling immediate OMD DB download")

        val constraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()

        val request = OneTimeWorkRequest.Builder(OmdDownloadWorker::class.java).apply {
            addTag(OMD_WORK_REQUEST_TAG)
            addTag(OMD_DOWNLOAD_TAG)
            addTag(OMD_IMMEDIATE_DOWNLOAD_TAG)
            setConstraints(constraints)
        }.build()

        workManager.enqueueUniqueWork(request, OMD_IMMEDIATE_DOWNLOAD_TAG, ExistingWorkPolicy.KEEP)
    }

    private fun schedulePeriodicDownload() {
        Logger.verbose(LogCategory.OMD, "Scheduling periodic relaxed OMD DB download")

        val constraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.UNMETERED)
        }.build()

        // Runs once every seven days, inside a four-day flex window at the end of each period, and
        // the first run waits three days.
        val request = PeriodicWorkRequest.Builder(OmdDownloadWorker::class.java,
                OMD_DOWNLOAD_PERIOD_DAYS, TimeUnit.DAYS,
                OMD_DOWNLOAD_FLEX_DAYS, TimeUnit.DAYS).apply {
            addTag(OMD_WORK_REQUEST_TAG)
            addTag(OMD_DOWNLOAD_TAG)
            addTag(OMD_PERIODIC_DOWNLOAD_TAG)
            setInitialDelay(3L, TimeUnit.DAYS)
            setConstraints(constraints)
        }.build()

        workManager.enqueueUniquePeriodicWork(request, OMD_PERIODIC_DOWNLOAD_TAG, ExistingPeriodicWorkPolicy.KEEP)
    }

    private suspend fun shouldStartImmediateDownload(): Boolean {
        val endTime = omdInfoProvider.getEndTime()

        // Example: on day 20 the cutoff is day 9 (20 minus 7 minus 4), so an end time of day 8
        // triggers a download while day 10 does not.
        val maxTime = DateTime.now()
                .minusDays(OMD_DOWNLOAD_PERIOD_DAYS.toInt())
                .minusDays(OMD_DOWNLOAD_FLEX_DAYS.toInt())

        return (endTime == null || endTime.isBefore(maxTime))
    }


    override fun onShown() {
        workManager.cancelByTag(OMD_WORK_REQUEST_TAG)
    }


    override fun onHidden() {
        Logger.verbose(LogCategory.OMD, "Scheduling OMD DB import")

        val constraints = getImportConstraints()

        val request = OneTimeWorkRequest.Builder(OmdImportWorker::class.java).apply {
            addTag(OMD_WORK_REQUEST_TAG)
            addTag(OMD_IMPORT_TAG)
            setConstraints(constraints)
        }.build()

        workManager.enqueueUniqueWork(request, OMD_IMPORT_TAG, ExistingWorkPolicy.KEEP)
    }

    override suspend fun scheduleDownloadIfRequired() {
        if (shouldStartImmediateDownload()){
            Logger.verbose(LogCategory.OMD, "Scheduling immediate download, cancelling periodic work for the time being.")
            // The periodic job is cancelled before the immediate one is queued, so the two
            // downloads are never pending together from this path.
            cancelWork(OMD_PERIODIC_DOWNLOAD_TAG)
            scheduleImmediateDownload()
        } else {
            Logger.verbose(LogCategory.OMD, "Immediate download not needed, skipping")
        }
    }

    override suspend fun onCancel() {
        Logger.verbose(LogCategory.OMD, "Scheduling relaxed download, cancelling immediate downloads.")

        // Mirrors scheduleDownloadIfRequired: the immediate request is dropped, then the periodic
        // one is kept or created.
        cancelWork(OMD_IMMEDIATE_DOWNLOAD_TAG)
        schedulePeriodicDownload()
    }
}
