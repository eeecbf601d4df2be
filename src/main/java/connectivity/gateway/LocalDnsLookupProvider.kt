/*
 * Keeps one dnsjava Lookup for a fixed host, bound to a resolver that queries the current
 * network's DNS servers plus DEFAULT_DNS_SERVER, with a 2000 ms timeout and no cache. getLookup
 * returns the stored Lookup or builds one on first use. After startMonitoring registers the
 * provider, onDnsServersChanged rebuilds the Lookup whenever the combined server set differs from
 * the last one recorded. Both paths run under lookupMutex, so reads and rebuilds of lookup and
 * dnsServers never interleave.
 */
package connectivity.gateway

import app.logging.Logger
import app.network.monitoring.LanDnsServersMonitoring
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import omd.log.LogCategory
import network2.NetworkState
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Lookup
import org.xbill.DNS.Resolver
import java.net.UnknownHostException
import java.time.Duration

class LocalDnsLookupProvider(
    private val localDnsServersMonitoring: LanDnsServersMonitoring,
    private val connectivityManager: NetworkState,
    private val dispatcher: CoroutineDispatcher,
    private val host: String,
) : LanDnsServersMonitoring.DnsServersListener {
    /**
     * Set only by createLookupWithResolver; a failed rebuild leaves the previous Lookup in place.
     */
    private var lookup: Lookup? = null
    /**
     * Server set behind the last resolver that was created; it is null until then, so the first
     * change notification always rebuilds.
     */
    private var dnsServers: Set<String>? = null

    /**
     * Returns null, and changes neither field, when the resolver cannot be created.
     */
    private fun buildLookup(servers: Set<String>): Lookup? {
        val resolver = updateResolver(servers)
        if (resolver != null) {
            Logger.verbose(
                LogCategory.WG,
                "LOOKUP PROVIDER: Creating Lookup with host $host and dns servers $servers",
            )
            return createLookupWithResolver(resolver)
        }
        return null
    }

    private fun createLookupWithResolver(resolver: Resolver): Lookup {
        Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Creating Lookup with host $host")
        return Lookup(host).apply {
            setResolver(resolver)
            // Passing null means no answer cache is used, so each run asks the servers again
            // instead of reusing an earlier answer.
            setCache(null)
            // Storing it here means every successful build replaces the Lookup that getLookup
            // hands out.
            lookup = this
        }
    }

    private fun createResolver(servers: Set<String>): ExtendedResolver? =
        try {
            Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Creating resolver for $servers")
            // The constructor resolves each server name and throws UnknownHostException if one
            // fails; the catch below turns that into null for the caller.
            ExtendedResolver(servers.toTypedArray()).apply {
                // Applies to the whole resolver: a query that gets no answer within 2 seconds
                // fails.
                setTimeout(Duration.ofMillis(LOOKUP_TIMEOUT))
            }
        } catch (e: UnknownHostException) {
            Logger.debugWithThrowable(
                LogCategory.WG,
                e,
                "LOOKUP PROVIDER: Resolver failed to be created using $servers",
            )
            null
        }

    /**
     * Adding to the Set drops the default server as a duplicate if the network already reports it.
     */
    private fun getCurrentDnsServers() = (connectivityManager.getDnsServerAddresses() + DEFAULT_DNS_SERVER).also {
        Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Current network DNS servers: $it")
    }

    suspend fun getLookup(): Lookup? {
        lookupMutex.withLock {
            // Builds only when nothing is stored; a stored Lookup is reused, even if the servers
            // have changed, until a change notification replaces it.
            return lookup ?: buildLookup(getCurrentDnsServers())
        }
    }

    private fun updateResolver(servers: Set<String>): ExtendedResolver? {
        val resolver: ExtendedResolver? = createResolver(servers)

        if (resolver != null) {
            Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Resolver recreated")

            // Recorded only after the resolver exists, so after a failed build the next
            // notification with the same servers tries again.
            if (servers != dnsServers) {
                dnsServers = servers
            }
        }
        return resolver
    }

    override fun onDnsServersChanged(dnsByNetwork: Map<Long, List<String>>) {
        // The copy is taken before launching, so the coroutine sees the map as it was when the
        // notification arrived.
        val currentDnsByIface = dnsByNetwork.toMap()
        CoroutineScope(dispatcher).launch {
            lookupMutex.withLock {
                // Merges the servers of every network and drops duplicates, e.g. {1: [A], 2: [A,
                // B]} gives {A, B, default}; a set equal to dnsServers causes no rebuild.
                val servers = currentDnsByIface.values.flatten().toSet() + DEFAULT_DNS_SERVER
                if (servers != dnsServers) {
                    Logger.verbose(
                        LogCategory.WG,
                        "LOOKUP PROVIDER: DNS servers have changed from $dnsServers to $servers",
                    )
                    buildLookup(servers)
                }
            }
        }
    }

    /**
     * Change notifications arrive only after this call; without it the stored Lookup keeps the
     * servers it was built with.
     */
    fun startMonitoring() {
        localDnsServersMonitoring.addListener(this)
        Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Local DNS servers monitoring initiated")
    }

    fun stopMonitoring() {
        localDnsServersMonitoring.removeListener(this)
        Logger.verbose(LogCategory.WG, "LOOKUP PROVIDER: Local DNS servers monitoring stopped")
    }

    /**
     * These members belong to the class, not an instance: DEFAULT_DNS_SERVER is read once from the
     * system properties, and while one provider holds lookupMutex, every other provider's
     * getLookup and rebuild must wait.
     */
    companion object {
        private const val LOOKUP_TIMEOUT = 2000L

        // Always added to the resolver's server set; the setting dns.server points it at another server
        private val DEFAULT_DNS_SERVER = System.getProperty("dns.server") ?: "8.8.8.8"

        // Shared by all providers
        private val lookupMutex = Mutex()
    }
}
