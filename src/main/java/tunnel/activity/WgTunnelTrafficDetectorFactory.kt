/*
 * Builds a WgTunnelTrafficDetector for one WireGuard config, passing the shared tunnel manager to
 * every detector. Each call creates a new traffic generator aimed at the config's DNS servers, a
 * connectivity probe aimed at the first endpoint's host, and an endpoint validator covering all
 * endpoints.
 */
package tunnel.activity

import app.vpn.tunnel.WgTunnelManager
import com.wireguard.config.Config
import connectivity.gateway.NetworkConnectivityProbeAgentFactory
import connectivity.gateway.TunnelTrafficGeneratorFactory
import endpoint.validation.EndpointValidatorFactory
import vpn.wireguard.getDnsServers
import vpn.wireguard.getEndpoints

class WgTunnelTrafficDetectorFactory(
    private val backendController: WgTunnelManager,
    private val trafficGeneratorFactory: TunnelTrafficGeneratorFactory,
    private val endpointValidatorFactory: EndpointValidatorFactory,
    private val networkConnectivityProbeAgentFactory: NetworkConnectivityProbeAgentFactory
) {
    fun createDetector(config: Config): WgTunnelTrafficDetector {
        val trafficGenerator = trafficGeneratorFactory
            .createGenerator(getDnsServers(config))
        val probeAgent = networkConnectivityProbeAgentFactory
            .createAgent(getEndpoints(config).first().host)
        val endpointValidator = endpointValidatorFactory.createValidator(
            getEndpoints(config)
        )
        return WgTunnelTrafficDetector(
            backendController, trafficGenerator, probeAgent, endpointValidator
        )
    }
}
