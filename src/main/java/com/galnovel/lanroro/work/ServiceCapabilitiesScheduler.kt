/*
 * Maps the three PermissionListener callbacks onto capabilities fetch work. onDenied enqueues a
 * repeating fetch, onRationale enqueues a single expedited fetch stamped with the request time,
 * and onGranted cancels them. Every request carries the shared tag "sc_work_request" plus a tag
 * equal to its unique name. Every request also waits for a connected network.
 */
package com.galnovel.lanroro.work

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import app.logging.Logger
import app.platform.WorkScheduler
import app.scan.ScanType
import app.time.TrueTimeManager
import java.util.concurrent.TimeUnit
import listeners.PermissionListener

class ServiceCapabilitiesScheduler(
    private val workManager: WorkScheduler, private val trueTimeManager: TrueTimeManager
) : PermissionListener {
    override fun onGranted() {
        // Both request kinds carry this tag, so one call cancels the periodic fetch and any
        // pending immediate one.
        workManager.cancelByTag("sc_work_request")
    }

    override fun onDenied() {
        Logger.verbose(ScanType.SC, "Scheduling periodic service capabilities fetch.")
        // The first run comes about 6 hours after enqueueing, then every 12 hours. A retry waits 1
        // minute, then 2, then 4, and so on.
        val periodicWorkRequest = PeriodicWorkRequestBuilder<PeriodicServiceCapabilitiesWorker>(
            12, TimeUnit.HOURS
        ).setInitialDelay(6, TimeUnit.HOURS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("sc_work_request").addTag("periodic_sc_fetch_work_request").build()

        // Under WorkManager's UPDATE policy, calling this again while the work exists updates its
        // spec rather than cancelling it.
        workManager.enqueueUniquePeriodicWork(
            periodicWorkRequest, "periodic_sc_fetch_work_request", ExistingPeriodicWorkPolicy.UPDATE
        )
    }

    override fun onRationale() {
        Logger.verbose(ScanType.SC, "Scheduling immediate service capabilities fetch.")
        val workRequestedMs = trueTimeManager.currentTime()

        val immediateWorkRequest = OneTimeWorkRequestBuilder<ImmediateServiceCapabilitiesWorker>()
            .setInputData(ImmediateServiceCapabilitiesWorker.buildInputData(workRequestedMs))
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("sc_work_request").addTag("immediate_sc_fetch_work_request").build()

        // KEEP ignores this request, timestamp included, while an immediate fetch with the same
        // name is still enqueued or running.
        workManager.enqueueUniqueWork(
            immediateWorkRequest, "immediate_sc_fetch_work_request", ExistingWorkPolicy.KEEP
        )
    }

    companion object
}
