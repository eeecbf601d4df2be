/*
 * Checks whether a host name resolves through the device's DNS servers and reports a three-level
 * Result. resolve fetches the server list from ConnectivityInfo on the I/O dispatcher, splits the
 * overall timeout evenly across the servers and tries them in order. For each server an A lookup
 * runs, then an AAAA lookup if A did not succeed. The first success ends the search; otherwise a
 * server whose final lookup timed out makes the outcome WARNING instead of FAILURE.
 */
package com.galnovel.lorrotro.network.general

import connectivity.ConnectivityInfo
import dns.LookupResultReader
import logging.Logger
import java.io.IOException
import java.security.GeneralSecurityException
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.xbill.DNS.Lookup
import org.xbill.DNS.Type
import org.xbill.DNS.z1_2

class DnsResolver(private val connectivityInfo: ConnectivityInfo, private val ioDispatcher: CoroutineDispatcher) {

    /**
     * SUCCESS means some server answered, WARNING means the best outcome was a timeout, and
     * FAILURE covers everything else, including having no servers.
     */
    enum class Result {
        SUCCESS,
        WARNING,
        FAILURE
    }

    suspend fun resolve(host: String, timeout: Long): Result {
        return withContext(ioDispatcher) {
            val dns = connectivityInfo.getDnsServers()
            // Returning here also keeps tryServers from dividing the timeout by zero.
            if (dns.isEmpty()) {
                Logger.warn("No DNS addresses retrieved, cannot resolve $host")
                Result.FAILURE
            } else {
                tryServers(dns, host, timeout)
            }
        }
    }

    private suspend fun tryServers(dnsServers: List<String>, host: String, timeout: Long): Result {
        // Integer division drops the remainder, so 5000 ms over 3 servers gives 1666 ms each.
        val individualTimeout = timeout / dnsServers.size
        Logger.debug("Active DNS: = $dnsServers, timeout per DNS = ${individualTimeout}ms")

        // Stops at the first success; a timeout warning is remembered over a plain failure.
        return dnsServers.fold(Result.FAILURE) { result, server ->
            when (val serverResult = resolveHost(server, host, individualTimeout)) {
                // This non-local return leaves tryServers at once, so later servers are never
                // queried.
                Result.SUCCESS -> return serverResult
                Result.WARNING -> serverResult
                else -> result
            }.also {
                // Lets cancellation or other coroutines run between servers.
                yield()
            }
        }
    }

    /**
     * Builds a fresh resolver bound to this one server with the timeout in milliseconds, then a
     * Lookup for the host and record type that uses it.
     */
    private fun createLookup(type: Int, server: String, host: String, timeout: Long) =
            z1_2(server).apply {
                a(Duration.ofMillis(timeout))
            }.run {
                Lookup(host, type).apply {
                    setResolver(this@run)
                    q(null)
                }
            }

    /**
     * A host may take up to twice the timeout here, and only the AAAA result is kept, so an A
     * timeout followed by a plain AAAA failure reports FAILURE.
     */
    private suspend fun resolveHost(server: String, host: String, timeout: Long): Result {
        return when {
            performLookup(Type.A, server, host, timeout) == Result.SUCCESS -> Result.SUCCESS
            else -> performLookup(Type.AAAA, server, host, timeout)
        }
    }

    private suspend fun performLookup(type: Int, server: String, host: String, timeout: Long): Result {
        return withContext(ioDispatcher) {
            try {
                val lookup = createLookup(type, server, host, timeout)
                lookup.run()
                val result = LookupResultReader.resultCode(lookup)
                if (result == Lookup.SUCCESSFUL) {
                    Result.SUCCESS
                } else if (result == Lookup.TRY_AGAIN && lookup.errorString == "timed out") {
                    Result.WARNING
                } else {
                    Logger.info("$type DNS lookup failed for $host using $server: $result/${lookup.errorString}")
                    Result.FAILURE
                }
            } catch (e: IllegalArgumentException) {
                logResolutionFailure(host, e)
            } catch (e: IOException) {
                logResolutionFailure(host, e)
            } catch (e: IllegalStateException) {
                logResolutionFailure(host, e)
            } catch (e: LinkageError) {
                logResolutionFailure(host, e)
            } catch (e: GeneralSecurityException) {
                logResolutionFailure(host, e)
            } catch (e: SecurityException) {
                logResolutionFailure(host, e)
            }
        }
    }

    private fun logResolutionFailure(host: String, throwable: Throwable): Result {
        Logger.error(throwable, "DNS resolution of $host has failed")
        return Result.FAILURE
    }

    companion object
}
