/*
 * Fixes the shared capabilities worker's tag to the periodic request, while the work, retry and
 * foreground behaviour come from CapabilitiesWorker. Unlike the one-time variant it defines no
 * input data, and its companion object is empty.
 */
package com.galnovel.capabilities.work

import K7.CapabilitiesWorkerHelper
import G7.CapabilitiesNotificationWrapperFactory
import Mb.WorkerAnalyticsLogger
import android.content.Context
import androidx.work.WorkerParameters

internal class PeriodicCapabilitiesWorker(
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
        get() = "periodic_sc_fetch_work_request"

    companion object
}
