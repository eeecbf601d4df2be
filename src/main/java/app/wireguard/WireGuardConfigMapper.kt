/*
 * Builds and rewrites WireGuard Config objects. A string-based VpnConfig is parsed into peers and
 * an interface, and an existing Config can be copied with its peer endpoints reformatted. It can
 * also be copied with a stripped-down interface, keeping its peers or dropping them.
 */
package app.wireguard

import util.optional.toNullable
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import com.wireguard.config.InetNetwork
import vpn.wireguard.formatEndpoint

open class WireGuardConfigMapper {

    /**
     * Returns an unbuilt Config.Builder so callers can add peers before build(). Interface fields
     * not copied here, such as DNS servers, excluded applications and listen port, stay unset.
     */
    private fun mapWithoutAnyRouting(originalConfig: Config) = Config.Builder().setInterface(
            Interface.Builder().apply {
                // MTU is optional; when it is absent, setMtu is skipped instead of being passed
                // null.
                originalConfig.`interface`.mtu.toNullable()?.let(this::setMtu)
                setKeyPair(originalConfig.`interface`.keyPair)
                includeApplications(originalConfig.`interface`.includedApplications)
                addAddresses(originalConfig.`interface`.addresses)
            }.build()
    )

    /**
     * The parse calls throw on malformed endpoints, keys, DNS servers or CIDR strings, so one bad
     * entry fails the whole mapping. allowedApps becomes the interface's included applications.
     */
    fun toWireGuardConfig(vpnConfig: VpnConfig): Config {
        return Config.Builder()
                .addPeers(
                        vpnConfig.vpnPeers.map { vpnPeer ->
                            Peer.Builder()
                                    .addAllowedIps(vpnPeer.allowedIps.map(InetNetwork::parse))
                                    .parseEndpoint(vpnPeer.endpoint)
                                    .parsePublicKey(vpnPeer.publicKey)
                                    .build()
                        }
                )
                .setInterface(
                        Interface.Builder()
                                .setMtu(vpnConfig.mtu)
                                .parseDnsServers(vpnConfig.dnsServer)
                                .parsePrivateKey(vpnConfig.privateKey)
                                .addAddresses(vpnConfig.addresses.map(InetNetwork::parse))
                                .includeApplications(vpnConfig.allowedApps)
                                .build()
                )
                .build()
    }

    /**
     * Reuses the interface unchanged but rebuilds each peer from allowed IPs, public key and a
     * reformatted endpoint. Other peer settings, such as preshared key or keepalive, are not
     * carried over.
     */
    fun withResolvedEndpoints(originalConfig: Config) = Config.Builder()
            .setInterface(originalConfig.`interface`)
            .also {
                originalConfig.peers.forEach { peer ->
                    it.addPeer(
                            Peer.Builder()
                                    .addAllowedIps(peer.allowedIps)
                                    .parseEndpoint(formatEndpoint(peer.endpoint.toNullable()) ?: "")
                                    .setPublicKey(peer.publicKey)
                                    .build()
                    )
                }
            }
            .build()

    /**
     * Keeps the original Peer objects as they are, alongside the stripped interface.
     */
    fun withPeersAndNoRouting(originalConfig: Config): Config =
            mapWithoutAnyRouting(originalConfig)
                    .addPeers(originalConfig.peers)
                    .build()

    /**
     * The result has no peers at all.
     */
    fun withoutRouting(originalConfig: Config): Config =
            mapWithoutAnyRouting(originalConfig)
                    .build()

}
