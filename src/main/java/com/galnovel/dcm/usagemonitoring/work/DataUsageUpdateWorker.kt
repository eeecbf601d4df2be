/*
 * Runs as a background coroutine worker on the injected dispatcher. It logs its start, records
 * data usage with a TIME trigger only when the device is connected, then logs the result it
 * returns and hands that result back to WorkManager.
 */
package com.galnovel.dcm.usagemonitoring.work

import workanalytics.WorkerAnalyticsLogger

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.galnovel.dcm.log.Feature
import com.galnovel.interfaces.dcm.usagemonitoring.UsageRecordTrigger

import connectivity.ConnectivityMonitor
import datausage.DataUsageCollector
import di.DependencyProvider
import logging.FeatureLogger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DataUsageUpdateWorker(
    context: Context,
    params: WorkerParameters,
    private val workerAnalyticsLogger: WorkerAnalyticsLogger,
    private val dataUsageCollectorProvider: DependencyProvider<DataUsageCollector>,
    private val connectivityManager: ConnectivityMonitor,
    private val dispatcher: CoroutineDispatcher
) : CoroutineWorker(context, params) {

    override suspend fun doWork():  Result = withContext(dispatcher) {
        workerAnalyticsLogger.logWorkStarted(inputData, "data_usage_update", h())

        // When offline, no usage is recorded, yet the worker still finishes and reports the same
        // result as when connected.
        if (connectivityManager.isConnected()) {
            FeatureLogger.log(Feature.DCM, "Starting data usage update")
            // The collector is fetched from the provider on each connected run instead of being
            // held as a field.
            dataUsageCollectorProvider.get().recordUsage(UsageRecordTrigger.TIME)
        }

        Result.c().also {
            workerAnalyticsLogger.logWorkResult(it)
        }
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
