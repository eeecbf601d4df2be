/*
 * Checks whether each peer endpoint's already-resolved address still appears among the addresses
 * that a fresh DNS lookup returns for its host. One lookup provider per host is created at
 * construction. Each check takes a lookup from the host's provider, runs it with retries, and
 * compares its A and AAAA answers with the resolved address.
 */
package endpoint.validation

import omd.log.LogCategory
import com.wireguard.config.InetEndpoint
import kotlin.jvm.optionals.getOrNull
import org.xbill.DNS.ARecord
import org.xbill.DNS.AAAARecord
import org.xbill.DNS.Lookup
import connectivity.gateway.LocalDnsLookupProvider
import connectivity.gateway.LocalDnsLookupProviderFactory
import app.logging.Logger

class EndpointValidator(
    private val peerEndpoints: List<InetEndpoint>,
    private val localDnsLookupProviderFactory: LocalDnsLookupProviderFactory
) {

    /**
     * Endpoints that share a host collapse to one entry, keeping the provider created last.
     */
    private val resolversByHost: Map<String, LocalDnsLookupProvider> =
        peerEndpoints.associate { endpoint ->
            endpoint.host to
                    localDnsLookupProviderFactory.createProvider(endpoint.host)
        }


    /**
     * map checks every endpoint before all combines the results, so each lookup runs even after a
     * mismatch.
     */
    suspend fun isEndpointIpValid(): Boolean =
        peerEndpoints.map { endpoint ->
            doesResolvedIpMatchCurrentDnsResolution(endpoint)
        }.all { it }

    private suspend fun doesResolvedIpMatchCurrentDnsResolution(endpoint: InetEndpoint): Boolean {
        val host = endpoint.host
        // An endpoint with no resolved address counts as valid without a lookup.
        val resolved = endpoint.resolved.getOrNull()?.host ?: return true
        val lookup = resolversByHost[host]?.getLookup()
        val dnsIps =
            if (lookup != null) {
                retryLookup(lookup).getResolvedIps() ?: emptyList()
            } else {
                emptyList()
            }
        Logger.warn(LogCategory.WG, "ENDPOINT VALIDATION: Resolved IPs:[${dnsIps}], current one:[$resolved]")
        // A missing provider, a missing lookup or an empty answer also passes; only a non-empty
        // answer without the resolved address fails.
        return dnsIps.isEmpty() || resolved in dnsIps
    }


    /** Runs the lookup and re-runs it up to 5 times while the result is a retryable or negative code. */
    private fun retryLookup(lookup: Lookup): Lookup = lookup.apply {
        val retries = 5
        run()
        var attempt = 0
        while (attempt < retries) {
            val res = result
            // A negative code or TRY_AGAIN retries; with the call above, run() runs at most six
            // times.
            if (res != Lookup.TRY_AGAIN && res >= 0) break
            run()
            attempt++
            Logger.warn(LogCategory.WG, "ENDPOINT VALIDATION: Result:${errorString} IPs:${getResolvedIps()}")
        }
    }

    companion object
}

/** The addresses that the lookup's answers give. */
private fun Lookup.getResolvedIps(): List<String>? =
    answers?.mapNotNull { (it as? ARecord)?.address?.hostAddress ?: (it as? AAAARecord)?.address?.hostAddress }
