/*
 * Builds one DeadGatewayDetector per tunnel Config, pairing a traffic detector made from that
 * config with the shared dispatcher and endpoint state listener.
 */
package endpoint.validation

import com.wireguard.config.Config
import kotlinx.coroutines.CoroutineDispatcher
import tunnel.activity.WgTunnelTrafficDetectorFactory

class DeadGatewayDetectorFactory(
    private val dispatcher: CoroutineDispatcher,
    private val networkChangeCallback: EndpointStateListener,
    private val wgTunnelTrafficDetectorFactory: WgTunnelTrafficDetectorFactory
) {

    fun create(
        config: Config
    ) = DeadGatewayDetector(
        dispatcher,
        wgTunnelTrafficDetectorFactory.createDetector(config),
        networkChangeCallback
    )
}
