/*
 * Runs a badge credential refresh as background work on the injected dispatcher, with WorkTimer
 * marking the run's start and finish. The refresh call is the only real step here.
 */
package com.galnovel.badge.work

import app.platform.WorkTimer
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import controller.BadgeController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Refreshes the badge credentials through [BadgeController].
 */
class BadgeCredentialsRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val workerAnalyticsLogger: WorkTimer,
    private val dispatcher: CoroutineDispatcher,
    private val badgeController: BadgeController,
): CoroutineWorker(context, params) {
    /**
     * The result is success whenever refreshCredentials returns; if it throws, finish is never
     * reached and the exception leaves doWork.
     */
    override suspend fun doWork(): Result = withContext(dispatcher) {
        workerAnalyticsLogger.start(inputData, "refresh_credentials" , runAttemptCount)
        badgeController.refreshCredentials()
        val result = Result.success()
        workerAnalyticsLogger.finish(result)
        result
    }

    companion object
}
