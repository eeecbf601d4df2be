/*
 * Resolves one fixed domain within 3000 ms and maps the lookup result to a check status, logging
 * the result name every time. SUCCESS passes and WARNING warns. Any other result sends a failure
 * analytics event and fails.
 */
package app.connectivity.checks

import app.analytics2.AnalyticsLogger
import omd.log.LogCategory
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import network3.DnsResolver
import app.logging.Logger.verbose

class InternetDnsEndpointResolutionCheck(
    private val dnsResolver: DnsResolver,
    private val analyticsManager: AnalyticsLogger,
) : ConnectivityCheckWithoutDataPerformable {

    /**
     * The check's timeout is the same constant passed to the resolver, so both share one 3000 ms
     * budget.
     */
    override val timeoutMillis = DNS_RESOLVE_TIMEOUT_MILLIS

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        val result: DnsResolver.LookupResult = dnsResolver.resolve(REMOTE_DOMAIN, DNS_RESOLVE_TIMEOUT_MILLIS)
        verbose(LogCategory.CC, "DNS resolution result for \"$REMOTE_DOMAIN\": ${result.name}")
        return when (result) {
            DnsResolver.LookupResult.SUCCESS -> ConnectionCheckStatus.PASSED
            DnsResolver.LookupResult.WARNING -> ConnectionCheckStatus.WARNING
            else -> {
                analyticsManager.newEvent("cc_internet_dns_resolution_failed").send()
                ConnectionCheckStatus.FAILED
            }
        }
    }

    companion object {
        private const val REMOTE_DOMAIN = "endpoint.service.example"
        private const val DNS_RESOLVE_TIMEOUT_MILLIS = 3000L
    }
}
