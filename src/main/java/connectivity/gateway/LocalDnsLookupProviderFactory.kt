/*
 * Builds LocalDnsLookupProvider instances that share one server monitor, network state and
 * dispatcher and differ only in the host to resolve; each call returns a new provider.
 */
package connectivity.gateway

import app.network.monitoring.LanDnsServersMonitoring
import kotlinx.coroutines.CoroutineDispatcher
import network2.NetworkState

class LocalDnsLookupProviderFactory(
    private val localDnsServersMonitoring: LanDnsServersMonitoring,
    private val connectivityManager: NetworkState,
    private val dispatcher: CoroutineDispatcher,
) {
    fun createProvider(host: String): LocalDnsLookupProvider =
        LocalDnsLookupProvider(
            localDnsServersMonitoring,
            connectivityManager,
            dispatcher,
            host,
        )
}
