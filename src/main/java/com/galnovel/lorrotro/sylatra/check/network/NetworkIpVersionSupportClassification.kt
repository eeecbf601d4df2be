/*
 * getIpVersionSupport takes its address list from getActiveDnsServers, which starts from the
 * active network's transports. For a VPN, it replaces the active network with networks that carry
 * all of the VPN's other transports and pass isUsableNetwork. Nothing is cached, so each call
 * queries ConnectivityManager again.
 */
package com.galnovel.lorrotro.sylatra.check.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_IMS
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.TRANSPORT_VPN
import connectivity.TransportTypes
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Classifies the IP version support of the current network by the address families of its DNS
 * servers. When the active network is a VPN, the DNS servers of the matching underlying networks
 * are used instead.
 */
class NetworkIpVersionSupportClassification(
    private val systemConnectivityManager: ConnectivityManager
) {

    enum class IpVersionSupport {
        DUAL_STACK, IPV4_ONLY, IPV6_ONLY, FAIL
    }

    fun getIpVersionSupport() = getActiveDnsServers().let { dnsServers ->
        when {
            // This case comes first because all() is true on an empty list, which would otherwise
            // give IPV6_ONLY.
            dnsServers.isEmpty() -> IpVersionSupport.FAIL
            dnsServers.all { it is Inet6Address } -> IpVersionSupport.IPV6_ONLY
            dnsServers.all { it is Inet4Address } -> IpVersionSupport.IPV4_ONLY
            else -> IpVersionSupport.DUAL_STACK
        }
    }

    private fun getSupportedTransports(capabilities: NetworkCapabilities): List<Int> =
        TransportTypes.transportTypeNames.filter { capabilities.hasTransport(it) }

    private fun getActiveDnsServers(): List<InetAddress> {
        val activeNetwork = systemConnectivityManager.activeNetwork

        val transports = activeNetwork
            ?.let { systemConnectivityManager.getNetworkCapabilities(it) }
            ?.let { getSupportedTransports(it) }

        // A null active network, missing capabilities, or no transport from TransportTypes all end
        // here, and getIpVersionSupport then reports FAIL.
        if (transports == null || transports.isEmpty()) {
            return emptyList()
        }

        val networks =
            if (transports.contains(TRANSPORT_VPN)) {
                // For example, active transports [wifi, VPN] become [wifi]. Wifi networks are then
                // kept only if they have internet and not-VPN capabilities and lack IMS.
                getNetworksForTransports(transports).filter { isUsableNetwork(it) }
            } else {
                listOfNotNull(activeNetwork)
            }

        // Networks with null link properties are skipped, and duplicate addresses across networks
        // are kept.
        return networks.mapNotNull { network ->
            systemConnectivityManager.getLinkProperties(network)
                ?.dnsServers
        }.flatten()
    }

    private fun getNetworksForTransports(transports: List<Int>): List<Network> =
        (transports - TRANSPORT_VPN)
            .let { filteredTransports -> findNetworksWithTransports(filteredTransports) }

    /**
     * A network matches only if it has every remaining transport. An empty list returns no
     * networks, because all() on it would match every network.
     */
    private fun findNetworksWithTransports(transports: List<Int>): List<Network> {
        return when {
            transports.isEmpty() -> emptyList()
            else ->
                systemConnectivityManager.allNetworks.filter {
                    systemConnectivityManager.getNetworkCapabilities(it)
                        ?.let { capabilities ->
                            transports.all { transport -> capabilities.hasTransport(transport) }
                        }
                        ?: false
                }
        }
    }

    private fun isUsableNetwork(network: Network): Boolean =
        systemConnectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
            capabilities.hasCapability(NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NET_CAPABILITY_NOT_VPN) &&
                !capabilities.hasCapability(NET_CAPABILITY_IMS)
        } ?: false
}
