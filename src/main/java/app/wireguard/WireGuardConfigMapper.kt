package app.wireguard

import app.util.toNullable
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import hv.e_2
import vpn.wireguard.WireGuardUtils

open class WireGuardConfigMapper {

    /**
     * Returns an unbuilt builder copying the original interface without peers, so callers decide
     * whether to attach any.
     */
    private fun mapWithoutAnyRouting(originalConfig: Config) = Config.Builder().setInterface(
            Interface.Builder().apply {
                // MTU is set only when the original has one; otherwise the builder default stays.
                toNullable(originalConfig.`interface`.mtu)?.let(this::q)
                p(originalConfig.`interface`.h())
                m(originalConfig.`interface`.g())
                addAddresses(originalConfig.`interface`.addresses)
            }.build()
    )

    /**
     * Peers and addresses follow the input collections; allowed IPs and addresses are converted
     * with e_2::c.
     */
    fun toWireGuardConfig(vpnConfig: VpnConfig): Config {
        return Config.Builder()
                .addPeers(
                        vpnConfig.vpnPeers.map { vpnPeer ->
                            Peer.Builder()
                                    .addAllowedIps(vpnPeer.allowedIps.map(e_2::c))
                                    .h(vpnPeer.endpoint)
                                    .i(vpnPeer.publicKey)
                                    .build()
                        }
                )
                .setInterface(
                        Interface.Builder()
                                .q(vpnConfig.mtu)
                                .n(vpnConfig.dnsServer)
                                .o(vpnConfig.privateKey)
                                .addAddresses(vpnConfig.addresses.map(e_2::c))
                                .m(vpnConfig.allowedApps)
                                .build()
                )
                .build()
    }

    /**
     * Keeps the interface as is and rebuilds each peer with a formatted endpoint.
     */
    fun withResolvedEndpoints(originalConfig: Config) = Config.Builder()
            .setInterface(originalConfig.`interface`)
            .also {
                // A peer with no endpoint, or one formatEndpoint returns null for, gets an empty
                // endpoint.
                originalConfig.peers.forEach { peer ->
                    it.addPeer(
                            Peer.Builder()
                                    .addAllowedIps(peer.allowedIps)
                                    .h(WireGuardUtils.formatEndpoint(toNullable(peer.endpoint)) ?: "")
                                    .k(peer.j())
                                    .build()
                    )
                }
            }
            .build()

    /**
     * Same interface copy as withoutRouting, plus the original peers unchanged.
     */
    fun withPeersAndNoRouting(originalConfig: Config): Config =
            mapWithoutAnyRouting(originalConfig)
                    .addPeers(originalConfig.peers)
                    .build()

    fun withoutRouting(originalConfig: Config): Config =
            mapWithoutAnyRouting(originalConfig)
                    .build()

}
