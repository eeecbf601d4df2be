/*
 * Periodic variant of the capabilities worker; only its tag differs. Its request sets no input
 * data, so WorkTimer.start receives WorkManager's empty Data.
 */
package com.galnovel.lanroro.work

import android.content.Context
import androidx.work.WorkerParameters
import app.platform.WorkTimer
import notifications.dispatch.FetchNotificationFactory
import service.capabilities.work.ServiceCapabilitiesWorkerHelper

class PeriodicServiceCapabilitiesWorker(
    context: Context,
    params: WorkerParameters,
    workerAnalyticsLogger: WorkTimer,
    serviceCapabilitiesWorkerHelper: ServiceCapabilitiesWorkerHelper,
    scNotificationWrapperFactory: FetchNotificationFactory
) : ServiceCapabilitiesWorker(context, params, workerAnalyticsLogger, serviceCapabilitiesWorkerHelper, scNotificationWrapperFactory) {
    /**
     * Matches the scheduler's periodic unique work name and tag.
     */
    override val workTag: String = "periodic_sc_fetch_work_request"

    companion object
}
