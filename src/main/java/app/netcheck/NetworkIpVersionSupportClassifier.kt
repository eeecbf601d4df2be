/*
 * Decides whether the network is IPv4-only, IPv6-only or dual-stack by looking at the address
 * types of its DNS servers. When the active network is a VPN, it reads the DNS servers of the
 * underlying internet networks instead. On Android Q and later it finds these by matching
 * transports, and on earlier versions by matching the legacy network type. If no DNS servers are
 * found, the result is FAIL.
 */
package app.netcheck

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_IMS
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.os.Build
import device.BuildConfigHelper
import network2.TransportTypes
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class NetworkIpVersionSupportClassifier(
    private val systemConnectivityManager: ConnectivityManager,
    private val buildConfigHelper: BuildConfigHelper,
) {

    enum class NetworkIpSupport { DUAL_STACK, IPV4_ONLY, IPV6_ONLY, FAIL }

    /**
     * Legacy type of the active network, or null when there is no active network or it is not
     * connected. The pre-Q path uses it.
     */
    private val activeNetworkType: Int?
        get() = systemConnectivityManager.activeNetworkInfo?.let { if (it.isConnected) it.type else null }

    private val dnsServers: List<InetAddress>
        get() {
            val activeNetwork = systemConnectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { systemConnectivityManager.getNetworkCapabilities(it) }
            val transportTypes = capabilities?.let { getTransportTypes(it) }

            // No active network, no capabilities or no known transports all lead to an empty list,
            // which getIpSupport reports as FAIL.
            if (transportTypes.isNullOrEmpty()) return emptyList()

            // For a VPN, its own DNS servers are skipped. Only matching networks that have
            // internet, are not VPNs and are not IMS are used.
            val networks = if (transportTypes.contains(TRANSPORT_VPN)) {
                getNetworksForTransports(transportTypes)
                    .filter { isValidNetwork(it) }
            } else {
                listOf(activeNetwork)
            }

            // Networks without link properties are skipped, and the servers of the rest are merged
            // into one list.
            return networks.mapNotNull { network ->
                systemConnectivityManager.getLinkProperties(network)?.dnsServers
            }.flatten()
        }

    fun getIpSupport(): NetworkIpSupport {
        val dnsServers = dnsServers
        return when {
            // Emptiness must be checked first, because an empty list satisfies both all() checks.
            // For example, one IPv4 server plus one IPv6 server fails both all() checks and so
            // gives DUAL_STACK.
            dnsServers.isEmpty() -> NetworkIpSupport.FAIL
            dnsServers.all { it is Inet6Address } -> NetworkIpSupport.IPV6_ONLY
            dnsServers.all { it is Inet4Address } -> NetworkIpSupport.IPV4_ONLY
            else -> NetworkIpSupport.DUAL_STACK
        }
    }

    private fun getNetworksForTransports(transportTypes: List<Int>): List<Network> =
        if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
            // VPN is removed from the required set. For example, transports [WIFI, VPN] match
            // networks that have Wi-Fi.
            getNetworksWithTransports(transportTypes - TRANSPORT_VPN)
        } else {
            getNetworksForType()
        }

    private fun getNetworksForType(): List<Network> {
        val networkType = activeNetworkType ?: return emptyList()
        return systemConnectivityManager.allNetworks.filter { network ->
            val networkInfo = systemConnectivityManager.getNetworkInfo(network)
            networkInfo?.type == networkType
        }
    }

    private fun getNetworksWithTransports(requiredTransports: List<Int>): List<Network> {
        // Without this guard, all() over an empty list would be true, and every network would
        // match.
        if (requiredTransports.isEmpty()) return emptyList()
        return systemConnectivityManager.allNetworks.filter { network ->
            val capabilities = systemConnectivityManager.getNetworkCapabilities(network)
            requiredTransports.all { transport -> capabilities?.hasTransport(transport) == true }
        }
    }

    private fun getTransportTypes(capabilities: NetworkCapabilities): List<Int> =
        TransportTypes.allTypes.filter { capabilities.hasTransport(it) }

    private fun isValidNetwork(network: Network): Boolean {
        val capabilities = systemConnectivityManager.getNetworkCapabilities(network)
        return capabilities != null &&
            capabilities.hasCapability(NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NET_CAPABILITY_NOT_VPN) &&
            !capabilities.hasCapability(NET_CAPABILITY_IMS)
    }
}
