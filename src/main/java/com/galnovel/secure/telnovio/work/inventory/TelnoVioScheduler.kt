/*
 * Schedules app inventory work through WorkScheduler: a daily periodic collection, an immediate
 * one-time collection, and one-time status reports that need a network connection. Each request is
 * enqueued under a unique name with KEEP, so repeating a call while that work is still pending
 * leaves the existing request unchanged. All requests share one tag, which cancelWork uses to
 * cancel them together.
 */
package com.galnovel.secure.telnovio.work.inventory

import omd.log.LogCategory
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import app.platform.WorkScheduler
import app.time.TrueTimeManager
import java.util.concurrent.TimeUnit
import listeners.SchedulingController
import app.logging.Logger

class TelnoVioScheduler(
    private val workManager: WorkScheduler,
    private val trueTimeManager: TrueTimeManager
) : SchedulingController {

    override fun schedulePeriodicCollection() {
        Logger.verbose(LogCategory.APP_INV, "Scheduling app inventory data collection.")
        // The periodic collection carries empty input data and, unlike the status reports, has no
        // network constraint.
        val collectionRequest = PeriodicWorkRequest.Builder(
            TelnoVioCollectionWorker::class.java,
            COLLECTION_INTERVAL_DAYS,
            TimeUnit.DAYS
        )
            .setInputData(TelnoVioCollectionWorker.createEmptyInputData())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF, TimeUnit.MINUTES)
            .addTag(TAG_APP_INVENTORY_WORK_REQUEST)
            .addTag(TAG_APP_INVENTORY_COLLECTION)
            .build()
        // With KEEP, enqueuing again while this name exists keeps the old request, so the one-day
        // period is not restarted.
        workManager.enqueueUniquePeriodicWork(
            collectionRequest,
            APP_INVENTORY_COLLECTION_WORK,
            ExistingPeriodicWorkPolicy.KEEP
        )
    }

    override fun scheduleStatusReport() {
        Logger.verbose(LogCategory.APP_INV, "Scheduling app inventory status update reporting.")
        enqueueStatusReport(appInstall = false)
    }

    override fun scheduleImmediateCollection() {
        Logger.verbose(LogCategory.APP_INV, "Scheduling immediate app inventory data collection.")
        // This time is written into the request's input data through createInputData.
        val now = trueTimeManager.currentTime()
        // Runs as expedited work when quota allows; with this policy an out-of-quota request falls
        // back to ordinary work instead of being rejected.
        val collectionRequest = OneTimeWorkRequest.Builder(TelnoVioCollectionWorker::class.java)
            .setInputData(TelnoVioCollectionWorker.createInputData(now))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF, TimeUnit.MINUTES)
            .addTag(TAG_APP_INVENTORY_WORK_REQUEST)
            .addTag(TAG_REPEATED_APP_INVENTORY_WORK_REQUEST)
            .addTag(TAG_APP_INVENTORY_COLLECTION)
            .build()
        // A second immediate collection requested while one is still pending is dropped by KEEP.
        workManager.enqueueUniqueWork(
            collectionRequest,
            REPEATED_APP_INVENTORY_WORK_REQUEST,
            ExistingWorkPolicy.KEEP
        )
    }

    override fun scheduleImmediateStatusReport() {
        Logger.verbose(LogCategory.APP_INV, "Scheduling immediate app inventory status update reporting.")
        enqueueStatusReport(appInstall = true)
    }

    /**
     * Every request built here carries this tag, so all pending and periodic inventory work is
     * cancelled at once.
     */
    override fun cancelWork() {
        workManager.cancelByTag(TAG_APP_INVENTORY_WORK_REQUEST)
    }

    /**
     * Both status report entry points share the unique name ONE_OFF_APP_INVENTORY_WORK_REQUEST, so
     * with KEEP an immediate report requested while a plain one is pending does not replace it and
     * stays non-expedited.
     */
    private fun enqueueStatusReport(appInstall: Boolean) {
        val now = trueTimeManager.currentTime()
        val statusReportRequest = OneTimeWorkRequest.Builder(TelnoVioReportingWorker::class.java)
            .setInputData(TelnoVioReportingWorker.createInputData(now))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(TAG_APP_INVENTORY_WORK_REQUEST)
            .addTag(TAG_ONE_OFF_APP_INVENTORY_WORK_REQUEST)
            .addTag(TAG_APP_INVENTORY_REPORTING)
        // Only scheduleImmediateStatusReport passes true, so only those reports ask for expedited
        // execution.
        if (appInstall) {
            statusReportRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
        workManager.enqueueUniqueWork(
            statusReportRequest.build(),
            ONE_OFF_APP_INVENTORY_WORK_REQUEST,
            ExistingWorkPolicy.KEEP
        )
    }

    companion object {
        /**
         * Initial backoff in minutes; with the EXPONENTIAL policy, retries wait about 5, 10, then
         * 20 minutes, doubling with each attempt.
         */
        private const val BACKOFF: Long = 5
        private const val COLLECTION_INTERVAL_DAYS: Long = 1

        private const val TAG_APP_INVENTORY_WORK_REQUEST = "app_inventory_work_request"
        private const val TAG_APP_INVENTORY_COLLECTION = "app_inventory_collection"
        private const val TAG_APP_INVENTORY_REPORTING = "app_inventory_reporting"
        private const val TAG_REPEATED_APP_INVENTORY_WORK_REQUEST = "repeated_app_inventory_work_request"
        private const val TAG_ONE_OFF_APP_INVENTORY_WORK_REQUEST = "one_off_app_inventory_work_request"

        private const val APP_INVENTORY_COLLECTION_WORK = "app_inventory_collection"
        private const val REPEATED_APP_INVENTORY_WORK_REQUEST = "repeated_app_inventory_work_request"
        private const val ONE_OFF_APP_INVENTORY_WORK_REQUEST = "one_off_app_inventory_work_request"
    }

}
