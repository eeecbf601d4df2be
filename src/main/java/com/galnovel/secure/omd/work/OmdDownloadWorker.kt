/*
 * Runs as a WorkManager coroutine worker that asks the repository to clear its stale cache and
 * maps the outcome to a work result. A false result asks WorkManager to retry. A true one clears
 * the last fetch time on the tracker and calls onHidden, then onCancel, on the injected listener
 * before reporting success. Each returned result is passed to the work timer, which is started
 * with the input data, a name and the attempt count.
 */
package com.galnovel.secure.omd.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.OmdDbUpdateTracker
import app.logging.Logger
import app.platform.WorkTimer
import com.galnovel.secure.omd.data.OmdAppsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import listeners.DialogListener
import omd.log.LogCategory.OMD

/**
 * Worker for downloading the malware database.
 */
@HiltWorker
class OmdDownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted private val params: WorkerParameters,
    private val workerAnalyticsLogger: WorkTimer,
    private val omdAppsRepository: OmdAppsRepository,
    private val omdSchedulingController: DialogListener,
    private val omdInfoProvider: OmdDbUpdateTracker,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // runAttemptCount is 0 on the first run and rises with each retry, so retries are timed as
        // separate attempts.
        workerAnalyticsLogger.start(params.inputData, "omd_db_download", runAttemptCount)
        Logger.verbose(OMD, "Download worker started for params ${params.id}")

        Logger.verbose(OMD, "Malware database download starting")
        // Logged before clearStaleCache runs, so the value is the one from before this attempt.
        Logger.verbose(OMD, "Last cache fetch timestamp %s", omdInfoProvider.getStartTime())
        val fetchSuccessful = omdAppsRepository.clearStaleCache()
        return if (!fetchSuccessful) {
            Logger.verbose(OMD, "Malware database download failed")
            Result.retry()
        } else {
            Logger.verbose(OMD, "Malware database download successful")
            // Runs only after a true result, so a failed attempt leaves the tracker's fetch time
            // in place for the retry.
            omdInfoProvider.clearLastFetchTime()
            omdSchedulingController.onHidden()
            omdSchedulingController.onCancel()
            Result.success()
        }.also {
            workerAnalyticsLogger.finish(it)
        }
    }

    companion object
}
