/*
 * Builds the two kinds of bypass detector for a WireGuard config. Each gets the shared dispatcher
 * and captive-portal source, plus a probe agent aimed at the config's first endpoint.
 */
package app.vpn.connectivity

import kotlinx.coroutines.CoroutineDispatcher
import app.captiveportal.CaptivePortalProbeSource
import com.wireguard.config.Config
import connectivity.gateway.NetworkConnectivityProbeAgentFactory
import endpoint.validation.EndpointValidatorFactory
import tunnel.activity.WgTunnelTrafficDetectorFactory
import vpn.wireguard.getEndpoints

class BypassModeDetectorFactory(
    private val dispatcher: CoroutineDispatcher,
    private val captivePortalDetector: CaptivePortalProbeSource,
    private val bypassModeNetworkChangeCallback: BypassNetworkChangeRegistrar,
    private val wgTunnelTrafficDetectorFactory: WgTunnelTrafficDetectorFactory,
    private val networkConnectivityProbeAgentFactory: NetworkConnectivityProbeAgentFactory,
    private val timeoutMillis: Long,
    private val endpointValidatorFactory: EndpointValidatorFactory
) {

    fun createBypassDetector(config: Config): NetworkBasedBypassModeDetector {
        // first() throws NoSuchElementException when the config has no endpoints, so callers must
        // pass a config with at least one.
        val firstEndpointAddress = getEndpoints(config).first().host

        return NetworkBasedBypassModeDetector(
            dispatcher, captivePortalDetector, networkConnectivityProbeAgentFactory.createAgent(firstEndpointAddress), bypassModeNetworkChangeCallback
        )
    }

    fun createWgTunnelDetector(config: Config): PeriodicBypassModeDetector {
        val firstEndpointAddress = getEndpoints(config).first().host

        // Unlike the network-based detector, this one also gets a traffic detector built from the
        // config, the timeout, and a validator over all endpoints, not just the first.
        return PeriodicBypassModeDetector(
            dispatcher,
            captivePortalDetector,
            networkConnectivityProbeAgentFactory.createAgent(firstEndpointAddress),
            wgTunnelTrafficDetectorFactory.createDetector(config),
            timeoutMillis,
            endpointValidatorFactory.createValidator(getEndpoints(config))
        )
    }
}
