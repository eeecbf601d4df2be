/*
 * Reports the current user's badge credentials as background work. It fetches the user's email and
 * passes it to the badge repository, which answers true (success) or false (retry). Failures are
 * logged by kind and also become retry, except cancellation, which is rethrown. WorkTimer brackets
 * the run, and createWorkData builds input data carrying the request time.
 */
package com.galnovel.badge.work

import app.platform.WorkTimer
import user.UserRepository
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.galnovel.badge.log.Feature
import com.galnovel.badge.manager.BadgeNetworkException
import com.galnovel.shareddata.exceptions.UserInfoException
import logging.FeatureLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.BadgeRepository

/**
 * Reports the badge credentials of the current user.
 */
class BadgeCredentialsReportWorker(
    context: Context,
    params: WorkerParameters,
    private val workerAnalyticsLogger: WorkTimer,
    private val dispatcher: CoroutineDispatcher,
    private val badgeRepository: BadgeRepository,
    private val userRepository: UserRepository,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = withContext(dispatcher) {
        workerAnalyticsLogger.start(inputData, "badge_credentials_report_work" , runAttemptCount)
        val result: Result = try {
            val email = userRepository.fetchUserInfo().email
            val result = badgeRepository.reportCredentials(email)

            // A false answer asks WorkManager to run this work again later under its retry policy.
            if (result) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            // Network errors from either repository get a plain log line, and any other exception
            // gets an error log with the throwable. Both fall through to retry.
            when (e) {
                is BadgeNetworkException,
                is UserInfoException.NetworkErrorException -> FeatureLogger.log(
                    Feature.EMPLOYEE_BADGE,
                    "Credentials report failed because of network error: ${e.message}",
                )
                is CancellationException -> {
                    // Rethrowing keeps cancellation from being turned into a retry result, so the
                    // log and finish calls below are skipped.
                    FeatureLogger.log(Feature.EMPLOYEE_BADGE, "Credentials report was canceled")
                    throw e
                }
                else -> FeatureLogger.logError(
                    Feature.EMPLOYEE_BADGE,
                    e,
                    "Credentials report failed because of unknown error",
                )
            }
            Result.retry()
        }
        FeatureLogger.log(Feature.EMPLOYEE_BADGE, "Credentials report finished with result $result")
        workerAnalyticsLogger.finish(result)
        result
    }

    companion object {
        /**
         * Stores requestedMs under "work_requested_ms"; for example, createWorkData(1000L) yields
         * data with that key set to 1000.
         */
        fun createWorkData(requestedMs: Long) =
            workDataOf("work_requested_ms" to requestedMs)
    }
}
