/*
 * Creates a probe agent for a host, giving each agent its own new lookup provider.
 */
package connectivity.gateway

class NetworkConnectivityProbeAgentFactory(
    private val localDnsLookupProviderFactory: LocalDnsLookupProviderFactory,
) {
    fun createAgent(host: String) = NetworkConnectivityProbeAgent(
        localDnsLookupProviderFactory.createProvider(host),
    )
}
