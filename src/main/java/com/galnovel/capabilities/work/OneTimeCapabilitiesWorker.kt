/*
 * Fixes the shared capabilities worker's tag to the immediate request and defines how a caller
 * packs the request time into input data.
 */
package com.galnovel.capabilities.work

import K7.CapabilitiesWorkerHelper
import G7.CapabilitiesNotificationWrapperFactory
import Mb.WorkerAnalyticsLogger
import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf

internal class OneTimeCapabilitiesWorker(
    context: Context,
    params: WorkerParameters,
    workerAnalyticsLogger: WorkerAnalyticsLogger,
    capabilitiesWorkerHelper: CapabilitiesWorkerHelper,
    capabilitiesNotificationWrapperFactory: CapabilitiesNotificationWrapperFactory
) : CapabilitiesWorker(
    context,
    params,
    workerAnalyticsLogger,
    capabilitiesWorkerHelper,
    capabilitiesNotificationWrapperFactory
) {

    override val workRequestTag: String
        get() = "immediate_sc_fetch_work_request"

    companion object {
        internal const val EXTRA_WORK_REQUESTED_MS: String = "work_requested_ms"

        /**
         * Stores requestedMs under EXTRA_WORK_REQUESTED_MS in a Data object;
         * CapabilitiesWorker.doWork passes this inputData to the analytics logger's logStart.
         */
        fun buildInputData(requestedMs: Long): Data = workDataOf(
            EXTRA_WORK_REQUESTED_MS to requestedMs
        )
    }
}
