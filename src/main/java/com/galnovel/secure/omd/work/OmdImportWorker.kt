/*
 * Runs as a WorkManager coroutine worker that has the repository import cached data and maps the
 * outcome to a work result. A true import result means success and false means retry. A
 * CacheMissingException gives failure, so WorkManager does not run the work again. The chosen
 * result is reported to the work timer, which was started with the input data, a name and the
 * attempt count.
 */
package com.galnovel.secure.omd.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.logging.Logger
import app.platform.WorkTimer
import com.galnovel.secure.omd.data.OmdAppsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import omd.log.LogCategory.OMD

/**
 * Worker for importing from cache(downloaded data) to database
 */
@HiltWorker
class OmdImportWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted private val params: WorkerParameters,
    private val workerAnalyticsLogger: WorkTimer,
    private val omdAppsRepository: OmdAppsRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        workerAnalyticsLogger.start(params.inputData, "omd_db_import", runAttemptCount)
        Logger.verbose(OMD, "Malware database import starting")

        // Only CacheMissingException is caught; any other exception ends doWork before the timer's
        // finish is called.
        return try {
            if (omdAppsRepository.importApps()) {
                Logger.verbose(OMD, "Malware database import successful")
                Result.success()
            } else {
                Logger.verbose(OMD, "Malware database import failed")
                Result.retry()
            }
        } catch (e: OmdAppsRepository.CacheMissingException) {
            Logger.errorWithThrowable(OMD, e, "Malware database import failed, missing cache")
            Result.failure()
        }.also {
            workerAnalyticsLogger.finish(it)
        }
    }

    companion object
}
