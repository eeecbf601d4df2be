/*
 * One-time variant of the capabilities worker that only supplies its tag and a helper for packing
 * input data. ServiceCapabilitiesScheduler.onRationale builds that data from
 * trueTimeManager.currentTime(), and the base worker passes inputData to WorkTimer.start.
 */
package com.galnovel.lanroro.work

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.platform.WorkTimer
import notifications.dispatch.FetchNotificationFactory
import service.capabilities.work.ServiceCapabilitiesWorkerHelper

class ImmediateServiceCapabilitiesWorker(
    context: Context,
    params: WorkerParameters,
    workerAnalyticsLogger: WorkTimer,
    serviceCapabilitiesWorkerHelper: ServiceCapabilitiesWorkerHelper,
    scNotificationWrapperFactory: FetchNotificationFactory
) : ServiceCapabilitiesWorker(
    context, params, workerAnalyticsLogger, serviceCapabilitiesWorkerHelper, scNotificationWrapperFactory
) {
    /**
     * Same string as the unique work name and extra tag the scheduler gives immediate requests.
     */
    override val workTag: String = "immediate_sc_fetch_work_request"

    companion object {
        fun buildInputData(workRequestedMs: Long): Data = workDataOf("work_requested_ms" to workRequestedMs)
    }
}
