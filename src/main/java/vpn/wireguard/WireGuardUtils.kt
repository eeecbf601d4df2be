package vpn.wireguard

import app.util3.isTrue
import com.wireguard.android.backend.Statistics
import com.wireguard.config.Config
import com.wireguard.config.InetEndpoint
import org.joda.time.DateTime
import util.optional.toNullable
import java.net.InetAddress

/**
 * Formats the tunnel stats in readable format.
 */
fun Statistics.formatTunnelStats(): String =
    "[totalTx:${totalTx()}, totalRx:${totalRx()}] last handshake:${getLatestHandshake()}"

/**
 * Returns DNS servers for WireGuard config.
 */
fun getDnsServers(config: Config?): Set<InetAddress> =
    config?.`interface`?.dnsServers?.toSet() ?: emptySet()

/**
 * Tries to return the latest handshake, or `null` if there are no peers.
 */
fun Statistics.getLatestHandshake(): Long? {
    // No peers gives null rather than 0. A peer without stats still counts as 0.
    val keys = peers()
    if (keys.isEmpty()) return null

    // Keeps the maximum over all peers. Example: handshakes 0, 1700 and 1200 give 1700.
    var latest = peer(keys[0])?.latestHandshakeEpochMillis ?: 0L
    for (i in 1..keys.lastIndex) {
        val next = peer(keys[i])?.latestHandshakeEpochMillis ?: 0L
        if (latest < next) latest = next
    }

    return latest
}

/**
 * Returns addresses for peers.
 */
fun getEndpoints(config: Config?): List<InetEndpoint> {
    // Peers without an endpoint are dropped, and a null config gives an empty list.
    return config?.peers?.mapNotNull { it.endpoint.toNullable() } ?: emptyList()
}

/**
 * Tells whether if [config] contains app with [packageName].
 */
fun isAppIncluded(config: Config?, packageName: String): Boolean {
    return isTrue(config?.`interface`?.includedApplications?.contains(packageName))
}

/**
 * Converts WireGuard endpoint host and port in human readable format.
 */
fun formatEndpoint(endpoint: InetEndpoint?): String? {
    return endpoint?.let { "${it.host}:${it.port}" }
}

/**
 * Provides WireGuard configuration description with optional statistics.
 */
fun describeConfig(config: Config?, stats: Statistics? = null): String? {
    if (config == null) {
        return null
    }
    return buildString {
        val interfaz = config.`interface`
        append("Addresses: ${interfaz.addresses}\n")
        append("DnsServers: ${interfaz.dnsServers}\n")
        append("Excluded apps: ${interfaz.excludedApplications}\n")
        append("Included apps: ${interfaz.includedApplications}\n")
        // An unset listen port or MTU prints as null.
        append("Listen port: ${interfaz.listenPort.orElse(null)}\n")
        append("Mtu: ${interfaz.mtu.orElse(null)}\n")

        for (peer in config.peers) {
            append("Peer:\n")
            append("${peer.toWgQuickString()}\n")

            // Stats are matched by the peer's public key. Peers with no stats get no Stats block.
            val peerStats = stats?.peer(peer.publicKey)
            if (peerStats != null) {
                append("Stats:\n")
                append("Bytes:\n")
                append("[Tx:${peerStats.txBytes}, Rx:${peerStats.rxBytes}]\n")
                // Epoch millis are shown as a Joda DateTime in the default time zone.
                append("Last handshake:\n${DateTime(peerStats.latestHandshakeEpochMillis)}")
                append("\n")
            }
        }
    }
}
