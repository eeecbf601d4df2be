/*
 * Checks connectivity by resolving a host with the Lookup from LocalDnsLookupProvider.
 * probeNetwork asks for a Lookup up to five times, then runs it up to three times, waiting 500 ms
 * after each failed attempt. It returns true on the first successful resolution. startProbing and
 * stopProbing only attach and detach the provider's DNS server monitoring.
 */
package connectivity.gateway

import app.logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import omd.log.LogCategory
import org.xbill.DNS.Lookup

class NetworkConnectivityProbeAgent(
    private val localDnsLookupProvider: LocalDnsLookupProvider,
) {
    private suspend fun getLookupWithRetry(): Lookup? {
        // Every attempt that yields no Lookup is followed by a 500 ms delay, the fifth included,
        // so giving up takes at least 2.5 s.
        repeat(LOOKUP_ATTEMPTS) {
            localDnsLookupProvider.getLookup()?.let {
                return it
            }
            delay(DELAY_MS)
        }
        return null
    }

    private suspend fun probeNetworkWithRetry(hostLookup: Lookup): Boolean {
        var success = false
        var attempt = 0
        while (attempt < PROBE_ATTEMPTS && !success) {
            attempt++
            Logger.verbose(
                LogCategory.WG,
                "NETWORK PROBING: Network probe attempt: $attempt",
            )
            // The same Lookup object is run on every attempt, even if the provider builds a new
            // one in the meantime.
            hostLookup.run()
            val result = hostLookup.result
            // In dnsjava a result of 0 means the name resolved; any other code counts as a failure
            // and the loop tries again.
            success = result == 0
            if (result >= 0) {
                Logger.verbose(
                    LogCategory.WG,
                    "NETWORK PROBING: Network probe result: " + hostLookup.errorString,
                )
            }
            if (!success) {
                delay(DELAY_MS)
            }
        }
        return success
    }

    suspend fun probeNetwork(): Boolean {
        // probeMutex belongs to the class, so probes from different agents run one after another.
        probeMutex.withLock {
            Logger.verbose(LogCategory.WG, "NETWORK PROBING: Probing network connectivity")
            val lookup = getLookupWithRetry()
            if (lookup == null) {
                Logger.debug(LogCategory.WG, "NETWORK PROBING: Couldn't probe network")
                return false
            }
            return probeNetworkWithRetry(lookup)
        }
    }

    fun startProbing() {
        localDnsLookupProvider.startMonitoring()
        Logger.verbose(LogCategory.WG, "NETWORK PROBING: Probing initiated")
    }

    fun stopProbing() {
        localDnsLookupProvider.stopMonitoring()
        Logger.verbose(LogCategory.WG, "NETWORK PROBING Probing stopped")
    }

    companion object {
        private const val DELAY_MS = 500L
        private const val LOOKUP_ATTEMPTS = 5
        private const val PROBE_ATTEMPTS = 3
        private val probeMutex = Mutex()
    }
}
