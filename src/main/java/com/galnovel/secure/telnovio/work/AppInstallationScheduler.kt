/*
 * Turns install events into WorkManager requests. onAppChanged enqueues a collection worker under
 * one unique name. When that worker succeeds it calls scheduleEventReporting, which enqueues a
 * reporting worker that needs a network connection. Both unique chains use APPEND_OR_REPLACE, so
 * new work queues behind pending work of the same name. Both kinds of request share
 * APP_INV_WORK_TAG, so onBraroRiaReady cancels both at once.
 */
package com.galnovel.secure.telnovio.work

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import telnovio.work.InstallEventListener
import omd.log.LogCategory
import app.logging.Logger
import app.platform.WorkScheduler
import app.time.TrueTimeManager
import java.util.concurrent.TimeUnit

class AppInstallationScheduler(
        private val workManager: WorkScheduler,
        private val trueTimeManager: TrueTimeManager
) : InstallEventListener {

    override fun onBraroRiaReady() {
        workManager.cancelByTag(APP_INV_WORK_TAG)
    }

    override fun onAppChanged(packageName: String, state: String) {
        Logger.verbose(LogCategory.APP_INV, "Scheduling app event data collection for event:$state and app $packageName")

        // One reading serves as both the event timestamp and the request time.
        val now = trueTimeManager.currentTime()
        val collection = OneTimeWorkRequestBuilder<AppInstallationEventWorker>()
                .setInputData(AppInstallationEventWorker.createInputData(packageName, state, now, now))
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                .addTag(APP_INV_WORK_TAG)
                .addTag(APP_INV_COLLECTION_WORK_NAME)
                .addTag(packageName)
                .build()

        // Events are processed one after another in arrival order. If the existing chain has
        // failed or been cancelled, it is replaced, so one failed event does not block later ones.
        workManager.enqueueUniqueWork(collection, APP_INV_COLLECTION_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    fun scheduleEventReporting() {
        Logger.verbose(LogCategory.APP_INV, "Scheduling app event data reporting")

        val now = trueTimeManager.currentTime()
        // Reporting waits for any connected network; collection has no constraint.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val reporting = OneTimeWorkRequestBuilder<AppInstallationEventReportingWorker>()
                .setInputData(AppInstallationEventReportingWorker.buildInputData(now))
                .setConstraints(constraints)
                .addTag(APP_INV_WORK_TAG)
                .addTag(APP_INVENTORY_REPORTING)
                .build()

        workManager.enqueueUniqueWork(reporting, APP_INVENTORY_REPORTING, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    companion object {
        /**
         * Shared by collection and reporting requests, so cancelByTag removes both.
         */
        private const val APP_INV_WORK_TAG = "app_install_work_request"
        private const val APP_INV_COLLECTION_WORK_NAME = "app_install_collection"
        private const val APP_INVENTORY_REPORTING = "app_install_reporting"
    }
}
