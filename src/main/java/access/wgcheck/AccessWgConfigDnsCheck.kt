/*
 * Checks that the DNS server and addresses in the stored VPN config really appear on an Android
 * network. It loads the config and finds every network whose link properties list the assigned DNS
 * server. It gathers those networks' link addresses and requires each configured address, with its
 * prefix length, to be among them. A mismatch logs an error, and the status then falls back to
 * WARNING when the tunnel is in bypass state, or otherwise to FAILED with an analytics event. The
 * mapper helpers turn both sides into address/prefix pairs so they compare on equal terms.
 */
package access.wgcheck

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import omd.log.LogCategory
import app.logging.Logger
import com.wireguard.config.InetNetwork as IpNetwork
import app.wireguard2.WgConfigRepository
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import java.net.InetAddress
import tunnel.TunnelController
import tunnel.TunnelState

class AccessWgConfigDnsCheck(
    private val wgConfigRepository: WgConfigRepository,
    private val analyticsManager: AnalyticsLogger,
    private val connectivityManager: ConnectivityManager,
    private val wgVpnController: TunnelController
) : ConnectivityCheckWithoutDataPerformable {
    companion object {
        private const val TIMEOUT_MS: Long = 1 * 1000
    }

    override val timeoutMillis: Long
        get() = TIMEOUT_MS

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        val vpnConfig: VpnConfig? = wgConfigRepository.loadVpnConfig()
        val allowedAddresses: Set<String>? = vpnConfig?.addresses
        val assignedDnsServer: String? = vpnConfig?.dnsServer
        Logger.verbose(LogCategory.CC, "assigned dns server: $assignedDnsServer")
        // Order matters: a matching config passes even in bypass, and only a failed match looks at
        // the tunnel state. A null config, null addresses or a null DNS server skip the match and
        // go straight to the state check.
        val status: ConnectionCheckStatus = when {
            allowedAddresses != null && assignedDnsServer != null &&
                dnsServerMatches(assignedDnsServer, allowedAddresses) -> ConnectionCheckStatus.PASSED
            wgVpnController.state == TunnelState.BYPASS -> ConnectionCheckStatus.WARNING

            else -> {
                analyticsManager.newEvent("cc_access_tunnel_dns_failed").send()
                ConnectionCheckStatus.FAILED
            }
        }
        return status
    }

    // Every configured address must be present on the interfaces that use the assigned DNS server
    private fun dnsServerMatches(dnsServer: String, addresses: Set<String>): Boolean {
        // Entries whose parse throws are dropped silently, so a set holding one valid network and
        // one unparsable string keeps only the valid network.
        val addressesSet: Set<IpNetwork> = addresses.mapNotNull { runCatching { IpNetwork.parse(it) }.getOrNull() }.toSet()

        val interfaceAddresses: Set<LinkAddress> = collectInterfaceAddresses(dnsServer)
        val addressesPrefixes: Set<Pair<InetAddress, Int>> = addressesSet.toPrefixPairs()
        val interfaceAddressesPrefixes: Set<Pair<InetAddress, Int>> = interfaceAddresses.toLinkAddressPairs()

        val dnsInterfaceAddressesValid = addressesPrefixes.isNotEmpty() && interfaceAddressesPrefixes.containsAll(addressesPrefixes)
        if (!dnsInterfaceAddressesValid) {
            logDnsAddressMismatch(dnsServer, addresses)
        }
        return dnsInterfaceAddressesValid
    }

    /**
     * Unions the link addresses of all networks that list dnsServer, compared by host address
     * string, so the config value must use the same textual form.
     */
    private fun collectInterfaceAddresses(dnsServer: String): Set<LinkAddress> {
        return connectivityManager.allNetworks
            .asSequence()
            .map { network: Network? ->
                val linkProperties: LinkProperties? = connectivityManager.getLinkProperties(network)

                val interfaceName: String? = linkProperties?.getInterfaceName()
                val dnsServerStringRepresentation: List<String> = linkProperties?.getDnsServers()?.mapNotNull { it.getHostAddress() }.orEmpty()
                if (dnsServerStringRepresentation.contains(dnsServer)) {
                    val addresses: List<LinkAddress>? = linkProperties?.getLinkAddresses()
                    Logger.verbose(LogCategory.CC, "Found interface $interfaceName with dns $dnsServer and addresses $addresses")
                    return@map addresses
                }
                null
            }.filterNotNull()
            .flatten()
            .toSet()
    }

    private fun logDnsAddressMismatch(dnsServer: String, expectedAddresses: Set<String>) {
        val exception = IllegalStateException("Could not find all interfaces with the given dns server and all addresses")
        val errorMessage = "Interfaces with expected DNS address $dnsServer did not have all expected addresses ($expectedAddresses)"
        Logger.errorWithThrowable(LogCategory.CC, exception, errorMessage)
    }
}
