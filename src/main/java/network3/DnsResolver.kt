/*
 * Checks whether a hostname resolves by querying the active network's DNS servers one at a time
 * with dnsjava. resolve fetches the server list from ConnectivityInfo and divides the total
 * timeout evenly between the servers. Each server gets an A lookup, followed by an AAAA lookup
 * unless the A lookup succeeded. The first success stops the search; otherwise a timeout reported
 * by some server yields WARNING, and anything else yields FAILURE. Blocking lookups run on the
 * injected IO dispatcher, and no answers are reused from a shared cache.
 */
package network3

import java.io.IOException
import java.security.GeneralSecurityException
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.logging.Logger
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver
import org.xbill.DNS.Type

open class DnsResolver(
    private val connectivityInfo: ConnectivityInfo,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * WARNING means no server succeeded and at least one server's final lookup (AAAA, since a
     * failed A is always followed by AAAA) ended with "timed out". FAILURE covers every other
     * outcome, including an empty server list.
     */
    enum class LookupResult { SUCCESS, WARNING, FAILURE }

    companion object

    open suspend fun resolve(
        hostname: String,
        timeoutMs: Long
    ): LookupResult = withContext(ioDispatcher) {

        val dnsServers = connectivityInfo.getDnsServers()

        // This guard also keeps the division in resolveAcrossServers from ever seeing a zero
        // server count.
        if (dnsServers.isEmpty()) {
            Logger.warn("No DNS addresses retrieved, cannot resolve $hostname")
            return@withContext LookupResult.FAILURE
        }

        resolveAcrossServers(dnsServers, hostname, timeoutMs)
    }

    private suspend fun resolveAcrossServers(
        dnsServers: List<String>,
        hostname: String,
        timeoutMs: Long
    ): LookupResult {

        // Integer division drops the remainder: for example, 5000 ms over 3 servers gives 1666 ms
        // each. Each server may run two lookups with this timeout, so the whole call can take
        // about twice timeoutMs.
        val timeoutPerServer = timeoutMs / dnsServers.size

        Logger.debug(
            "Active DNS: = $dnsServers, " +
                    "timeout per DNS = ${timeoutPerServer}ms"
        )

        // Starts at FAILURE and can only rise to WARNING. A later FAILURE never lowers it again.
        var accumulatedResult = LookupResult.FAILURE

        for (server in dnsServers) {

            val lookupResult = isDnsResolvable(
                server = server,
                hostname = hostname,
                timeoutMs = timeoutPerServer
            )

            when (lookupResult) {
                // Returns at once, so the remaining servers are never queried.
                LookupResult.SUCCESS -> return lookupResult
                LookupResult.WARNING -> accumulatedResult = lookupResult
                else -> { /* keep FAILURE */
                }
            }

            yield() // stop if coroutine cancelled
        }

        return accumulatedResult
    }

    private fun createLookup(
        type: Int,
        server: String,
        hostname: String,
        timeoutMs: Long
    ): Lookup {
        // Queries only the given server address, with the per-server timeout applied to each
        // query.
        val resolver = SimpleResolver(server).apply {
            setTimeout(Duration.ofMillis(timeoutMs))
        }

        return Lookup(hostname, type).apply {
            setResolver(resolver)
            // A null cache means answers cached by earlier lookups are not reused, so each check
            // actually queries the server.
            setCache(null)
        }
    }

    /**
     * Performs an A (IPv4) lookup and, unless it succeeds, an AAAA (IPv6) lookup.
     */
    private suspend fun isDnsResolvable(
        server: String,
        hostname: String,
        timeoutMs: Long
    ): LookupResult {

        val ipv4Result = performLookup(
            type = Type.A,
            server = server,
            hostname = hostname,
            timeoutMs = timeoutMs
        )

        // A successful IPv4 answer skips the IPv6 query; otherwise the AAAA result alone decides
        // this server's outcome.
        if (ipv4Result == LookupResult.SUCCESS) return ipv4Result

        return performLookup(
            type = Type.AAAA,
            server = server,
            hostname = hostname,
            timeoutMs = timeoutMs
        )
    }

    private suspend fun performLookup(
        type: Int,
        server: String,
        hostname: String,
        timeoutMs: Long
    ): LookupResult = withContext(ioDispatcher) {

        // Each listed exception type is logged and turned into FAILURE, so a server that throws
        // does not end the loop over the remaining servers.
        try {
            val lookup = createLookup(type, server, hostname, timeoutMs)
            // A blocking network call, which is why this body runs under withContext on the IO
            // dispatcher.
            lookup.run()

            val result = lookup.result
            when (result) {
                Lookup.SUCCESSFUL -> LookupResult.SUCCESS

                Lookup.TRY_AGAIN -> {
                    // Relies on an exact match with dnsjava's error text: only a timeout counts as
                    // WARNING, and any other TRY_AGAIN reason is logged and treated as FAILURE.
                    if (lookup.errorString == "timed out") {
                        LookupResult.WARNING
                    } else {
                        Logger.info(
                            "$type DNS lookup failed for $hostname " +
                                    "using $server: $result/${lookup.errorString}"
                        )
                        LookupResult.FAILURE
                    }
                }

                else -> {
                    Logger.info(
                        "$type DNS lookup failed for $hostname " +
                                "using $server: $result/${lookup.errorString}"
                    )
                    LookupResult.FAILURE
                }
            }

        } catch (e: IllegalArgumentException) {
            logResolutionFailure(hostname, e)
        } catch (e: IOException) {
            logResolutionFailure(hostname, e)
        } catch (e: IllegalStateException) {
            logResolutionFailure(hostname, e)
        } catch (e: LinkageError) {
            logResolutionFailure(hostname, e)
        } catch (e: GeneralSecurityException) {
            logResolutionFailure(hostname, e)
        } catch (e: SecurityException) {
            logResolutionFailure(hostname, e)
        }
    }

    private fun logResolutionFailure(
        hostname: String,
        throwable: Throwable
    ): LookupResult {

        // Thrown errors are logged at error level with their stack trace, while failed result
        // codes above are logged only at info level.
        Logger.error(throwable, "DNS resolution of $hostname has failed")

        return LookupResult.FAILURE
    }
}
