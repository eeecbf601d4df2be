/*
 * Turns each reset event into a one-time deactivation work request. The request carries the cause
 * and the current true time, and it is tagged so that it can be looked up later.
 */
package com.galnovel.enrollment.deactivation.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import listeners.EventListener
import app.platform.WorkScheduler
import app.reset.ResetReason
import app.time.TrueTimeManager

internal class DeactivationScheduler(
        private val workManager: WorkScheduler,
        private val trueTimeManager: TrueTimeManager
) : EventListener<ResetReason> {

    override fun onEvent(cause: ResetReason) {
        val trueTimeMs = trueTimeManager.currentTime()
        val deactivationWorkRequest = OneTimeWorkRequestBuilder<DeactivationWorker>()
            .setInputData(DeactivationWorker.createInputData(cause = cause, trueTimeMs = trueTimeMs))
            .addTag(DEACTIVATION_WORKER_TAG)
            .addTag(WORK_NAME_DEACTIVATION)
            .build()
        // Under KEEP, an event that arrives while app_deactivation is still pending or running is
        // dropped, so the earlier cause wins.
        workManager.enqueueUniqueWork(deactivationWorkRequest, WORK_NAME_DEACTIVATION, ExistingWorkPolicy.KEEP)
    }

    companion object {
        const val DEACTIVATION_WORKER_TAG = "deactivation_work_request"
        private const val WORK_NAME_DEACTIVATION = "app_deactivation"
    }
}
