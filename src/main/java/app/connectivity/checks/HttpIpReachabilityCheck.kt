/*
 * Checks plain HTTP reachability by giving the primary and fallback services together to the
 * parallel runner and mapping its integer result. Exactly 200 passes; any other value logs one
 * message, sends one analytics event and fails.
 */
package app.connectivity.checks

import app.analytics2.AnalyticsLogger
import omd.log.LogCategory
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import app.logging.Logger.verbose
import app.di.usage.ConnectivityService

class HttpIpReachabilityCheck(
    private val ipReachabilityService: ConnectivityService,
    private val fallbackIpReachabilityService: ConnectivityService,
    private val analyticsManager: AnalyticsLogger,
    private val ipServiceParallelRunner: IpServiceParallelRunner,
) : ConnectivityCheckWithoutDataPerformable {

    override val timeoutMillis = 10000L

    private fun reportHttpFailure(): ConnectionCheckStatus {
        verbose(LogCategory.CC, "It was not possible to resolve a HEAD request for the HTTP reachability.")
        analyticsManager.newEvent("cc_internet_http_ip_reach_failed").send()
        return ConnectionCheckStatus.FAILED
    }

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        // The primary service is placed first in the array and the fallback second; how their
        // results combine into one status is up to IpServiceParallelRunner.
        val checkStatus = ipServiceParallelRunner.runParallelIpServices(arrayOf(ipReachabilityService, fallbackIpReachabilityService))

        return when (checkStatus) {
            200 -> ConnectionCheckStatus.PASSED
            else -> reportHttpFailure()
        }
    }
}
