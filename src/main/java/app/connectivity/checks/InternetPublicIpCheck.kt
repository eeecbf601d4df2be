/*
 * Asks the IpService for the public IP address on the IO dispatcher, under a per-request timeout,
 * and turns the answer into a CheckStateHolder. A non-empty IP gives PASSED with the IP. An empty
 * IP, a timeout or an error gives FAILED. performCheck makes at most two attempts and sends an
 * analytics event only when both fail.
 */
package app.connectivity.checks

import app.analytics2.AnalyticsLogger
import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectionCheckStatus.FAILED
import app.sylatra.ConnectionCheckStatus.PASSED
import app.sylatra.ConnectivityCheck
import app.sylatra.ErrorCodeResult
import app.sylatra.ExceptionResult
import app.sylatra.MessageResult
import di.providers.IpService
import omd.log.LogCategory
import app.logging.Logger.errorWithThrowable as logError
import app.logging.Logger.info as logInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

open class InternetPublicIpCheck(
    private val ipService: IpService,
    private val analyticsManager: AnalyticsLogger,

    private val ioDispatcher: CoroutineDispatcher,
    private val publicIpStringIdProvider: PublicIpStringIdProvider,
) : ConnectivityCheck {

    /**
     * Two attempts of at most 10 000 ms each add up to the 20 000 ms reported here, so the retry
     * fits inside the check's own limit.
     */
    override val timeoutMillis: Long
        get() = CHECK_TIMEOUT_MILLIS

    override suspend fun performCheck(): CheckStateHolder {
        val firstResult = getCheckResult()

        // A failed first attempt is retried once
        val result =
            if (firstResult.state == FAILED) {
                getCheckResult()
            } else firstResult

        // Analytics gets one event per failed check, not per failed attempt, so a pass on the
        // retry sends nothing.
        if (result.state == FAILED) {
            analyticsManager
                .newEvent("cc_internet_public_ip_failed")
                .send()
        }

        return result
    }

    private suspend fun getCheckResult(): CheckStateHolder {
        return try {
            withContext (
                context = ioDispatcher,
            ) {
                // The timeout wraps only the fetch, and on expiry it throws
                // TimeoutCancellationException, which is caught below.
                withTimeout(
                    timeMillis = REQUEST_TIMEOUT_MILLIS,
                ) {
                    val ipFromPayload: String = getPublicIp()

                    // getPublicIp maps a null ip to an empty string, so a missing IP and a blank
                    // IP both fail here with the provider's string id instead of an exception.
                    if (ipFromPayload.isEmpty()) {
                        logInfo(LogCategory.CC, "Request is successful but no ip in payload")
                        CheckStateHolder(
                            FAILED,
                            ErrorCodeResult(
                                publicIpStringIdProvider.getStringId(),
                            ),
                        )
                    } else {
                        CheckStateHolder(
                            PASSED,
                            MessageResult(ipFromPayload),
                        )
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is itself a CancellationException, so it must be caught
            // before the next clause; otherwise a timed-out request would cancel the whole check
            // instead of yielding FAILED.
            logError(LogCategory.CC, e, "Request for ip timed out, therefore public ip was not found")
            CheckStateHolder(
                FAILED,
                ExceptionResult(e),
            )
        } catch (e: CancellationException) {
            // Cancellation of the caller is passed on so the surrounding coroutine can stop.
            throw e
        } catch (e: Throwable) {
            logError(LogCategory.CC, e, "Request for ip failed, therefore public ip was not found")
            CheckStateHolder(
                FAILED,
                ExceptionResult(e),
            )
        }
    }

    private suspend fun getPublicIp(): String {
        return ipService.fetchIp().ip ?: ""
    }

    companion object {
        private const val CHECK_TIMEOUT_MILLIS = 20_000L
        private const val REQUEST_TIMEOUT_MILLIS = 10_000L
    }
}
