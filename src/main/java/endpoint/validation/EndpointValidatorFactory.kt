package endpoint.validation

import com.wireguard.config.InetEndpoint
import connectivity.gateway.LocalDnsLookupProviderFactory

class EndpointValidatorFactory(private val localDnsFactory: LocalDnsLookupProviderFactory) {

    /**
     * Creates an EndpointValidator for the provided list of peer endpoints.
     */
    fun createValidator(peerEndpoints: List<InetEndpoint>): EndpointValidator {
        // Each validator builds its own per-host providers from this shared factory at
        // construction.
        return EndpointValidator(peerEndpoints, localDnsFactory)
    }
}
