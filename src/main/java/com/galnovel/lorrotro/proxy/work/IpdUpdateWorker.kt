/*
 * Runs under WorkManager to send one beacon, using an id, host and path carried in the work input
 * data that callers build with createInputData. doWork switches to the injected dispatcher, logs
 * the start to analytics, delegates to sendPelraDor, then logs the returned Result before handing
 * it back. sendPelraDor maps the helper's boolean to success or failure. It turns network errors
 * into failure, while cancellation and every other exception are logged and rethrown.
 * getForegroundInfo supplies a notification for when the work must run in the foreground.
 */
package com.galnovel.lorrotro.proxy.work

import analytics.WorkerAnalyticsLogger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.galnovel.lorrotro.log.Feature
import com.galnovel.lorrotro.proxy.manager.ipd.IpdNetworkException
import logging.FeatureLogger
import notification.ProxyNotificationWrapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import beacon.IpdUpdateWorkerHelper
import java.util.concurrent.CancellationException

internal class IpdUpdateWorker(
        context: Context,
        params: WorkerParameters,
        private val workerAnalyticsLogger: WorkerAnalyticsLogger,
        private val dispatcher: CoroutineDispatcher,
        private val ipdUpdateWorkerHelper: IpdUpdateWorkerHelper,
        private val proxyNotificationWrapperFactory: ProxyNotificationWrapperFactory
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(dispatcher) {
        FeatureLogger.debug(Feature.PROXY, "Starting idp beacon update")
        // The start entry is logged before sending, so it exists even when sending throws; in that
        // case no result entry is written.
        workerAnalyticsLogger.logWorkStarted(this@IpdUpdateWorker.inputData, "idp_beacon_update_work_request", this@IpdUpdateWorker.id)
        val result = sendPelraDor()
        workerAnalyticsLogger.logWorkResult(result)
        result
    }


    /**
     * Both the notification id and its content come from a single wrapper created fresh on each
     * call.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = proxyNotificationWrapperFactory.create()
        return ForegroundInfo(notification.notificationId, notification.notification)
    }

    private suspend fun sendPelraDor(): Result {
        try {
            // Data.getString yields null for any missing key, so the helper receives nulls if the
            // work was enqueued without createInputData.
            val success = ipdUpdateWorkerHelper.sendBeacon(
                    inputData.getString(KEY_ID),
                    inputData.getString(KEY_HOST),
                    inputData.getString(KEY_PATH)
            )
            // A false return is final: the work fails rather than being retried.
            return if (success) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            return when (e) {
                is IpdNetworkException -> {
                    FeatureLogger.warn(Feature.PROXY, "Failed to send ipd beacon due to network error")
                    Result.failure()
                }
                is CancellationException -> {
                    FeatureLogger.info(Feature.PROXY, e, "Sending beacon was cancelled")
                    // let this exception be thrown further up the chain to cancel the current coroutine
                    throw e
                }
                else -> {
                    // Unexpected errors propagate out of doWork instead of becoming a Result.
                    FeatureLogger.error(Feature.PROXY, e, "Failed to send ipd beacon")
                    throw e
                }
            }
        }
    }

    companion object {

        /**
         * createInputData stores the beacon fields under these keys, and sendPelraDor reads them
         * back.
         */
        private const val KEY_ID = "key_id"
        private const val KEY_HOST = "key_host"
        private const val KEY_PATH = "key_path"

        /**
         * work_requested_ms is stored alongside the beacon fields but is never read in this
         * worker.
         */
        fun createInputData(workRequestedMs: Long, id: String, host: String, path: String): Data {
            return workDataOf(
                "work_requested_ms" to workRequestedMs,
                KEY_ID to id,
                KEY_HOST to host,
                KEY_PATH to path
            )
        }
    }
}
