package tunnel.activity

import app.vpn.tunnel.WgTunnelManager
import com.wireguard.config.Config
import connectivity.gateway.NetworkConnectivityProbeAgentFactory
import connectivity.gateway.TunnelTrafficGeneratorFactory
import endpoint.validation.EndpointValidatorFactory
import vpn.getDnsServers
import vpn.getPeerEndpoints

class WgTunnelTrafficDetectorFactory(
    private val backendController: WgTunnelManager,
    private val trafficGeneratorFactory: TunnelTrafficGeneratorFactory,
    private val endpointValidatorFactory: EndpointValidatorFactory,
    private val networkConnectivityProbeAgentFactory: NetworkConnectivityProbeAgentFactory
) {
    fun createDetector(config: Config): WgTunnelTrafficDetector {
        // Traffic goes to the tunnel's DNS servers, so the response codes reflect queries through
        // the tunnel.
        val trafficGenerator = trafficGeneratorFactory
            .createGenerator(config.getDnsServers())
        val probeAgent = networkConnectivityProbeAgentFactory
            .createAgent(config.getPeerEndpoints().first().host)
        val endpointValidator = endpointValidatorFactory.createValidator(
            config.getPeerEndpoints()
        )
        return WgTunnelTrafficDetector(
            backendController, trafficGenerator, probeAgent, endpointValidator
        )
    }
}
