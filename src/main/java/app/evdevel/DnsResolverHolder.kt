/*
 * Holds a DNS resolver over the LAN's DNS servers and rebuilds it whenever the monitored server
 * set changes. After startMonitoring registers this object, onDnsServersChanged works out the new
 * set and rebuilds the resolver only when the set differs. Creation failures fall back to the
 * defaults, and so does stopMonitoring. Synchronized methods keep the server set and the resolver
 * paired for readers.
 */
package app.evdevel

import java.net.UnknownHostException
import app.logging.Logger
import omd.log.LogCategory.DNSP
import app.network.monitoring.LanDnsServersMonitoring
import org.xbill.DNS.ExtendedResolver
import org.xbill.DNS.Resolver

open class DnsResolverHolder(
    private val dnsServersMonitoring: LanDnsServersMonitoring
) : LanDnsServersMonitoring.DnsServersListener {

    @Volatile
    private lateinit var dnsServersOfResolver: Set<String>

    @Volatile
    private var resolver: ExtendedResolver? = null

    private var defaultResolver: ExtendedResolver? = null

    /**
     * This block must stay below the property initializers, because Kotlin runs them in order and
     * the null assignments above would otherwise overwrite the resolver set here.
     */
    init {
        resetToDefaults()
    }

    private fun createResolver(dnsServers: Set<String>): ExtendedResolver? {
        return try {
            Logger.verbose(DNSP, "Creating resolver using $dnsServers")
            // This throws UnknownHostException when a server name cannot be resolved, and the
            // resolver is then null, so getResolver hands out null.
            ExtendedResolver(dnsServers.toTypedArray())
        } catch (ex: UnknownHostException) {
            Logger.errorWithThrowable(DNSP, ex, "Could not create resolver")
            null
        }
    }

    private fun rebuildResolver() {
        try {
            resolver = ExtendedResolver(dnsServersOfResolver.toTypedArray())
        } catch (e: UnknownHostException) {
            Logger.verbose(DNSP, "Resolver failed to be created using $dnsServersOfResolver")
            // This can itself leave the resolver null if the default servers also fail.
            resetToDefaults()
        }
    }

    @Synchronized
    private fun resetToDefaults() {
        dnsServersOfResolver = DEFAULT_DNS_SERVERS
        resolver = createResolver(dnsServersOfResolver)
    }

    @Synchronized
    override fun onDnsServersChanged(dnsByNetwork: Map<Long, List<String>>) {
        // Networks are ordered by key, their lists are joined, and duplicates are dropped with the
        // first occurrence kept: {2:[a], 1:[b, a]} gives {b, a}. An empty map or all-empty lists
        // fall back to the defaults.
        val allServers = dnsByNetwork.toSortedMap().values.flatten()
        val newDnsServers =
            (if (allServers.isEmpty()) DEFAULT_DNS_SERVERS else allServers).toSet()

        // Set comparison ignores order, so a reordered but otherwise identical server list does
        // not trigger a rebuild.
        if (newDnsServers != this.dnsServersOfResolver) {
            Logger.verbose(DNSP, "DNS servers have changed from $dnsServersOfResolver to $newDnsServers")
            this.dnsServersOfResolver = newDnsServers
            rebuildResolver()
        }
    }

    open fun getDefaultResolver(): Resolver? {
        // Creation is retried on every call while it keeps failing.
        if (defaultResolver == null) {
            defaultResolver = createResolver(DEFAULT_DNS_SERVERS)
        }
        Logger.verbose(DNSP, "Providing default resolver with public DNS servers")
        return defaultResolver
    }

    @Synchronized
    open fun getResolver(): Resolver? {
        if (resolver != null) {
            Logger.verbose(
                DNSP,
                "Providing resolver with $dnsServersOfResolver servers (retries:${resolver!!.retries})"
            )
        } else {
            Logger.assertion(DNSP, "Not providing any resolver")
        }
        return resolver
    }

    open fun startMonitoring() {
        Logger.verbose(DNSP, "Initiating")
        dnsServersMonitoring.addListener(this)
    }

    open fun stopMonitoring() {
        Logger.verbose(DNSP, "Stopping")
        dnsServersMonitoring.removeListener(this)
        resetToDefaults()
    }

    /**
     * This is computed once when the class loads, so later changes to the property are not picked
     * up.
     */
    companion object {
        // The setting dns.server points them at another server.
        private val DEFAULT_DNS_SERVERS = System.getProperty("dns.server")?.let { setOf(it) } ?: setOf("1.1.1.1", "8.8.8.8")
    }
}
