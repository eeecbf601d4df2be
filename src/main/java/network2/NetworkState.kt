/*
 * Answers questions about the device's connectivity through ConnectivityManager, reading
 * capabilities through NetworkCapabilitiesProvider so each lookup gets its retry. Transport checks
 * choose a path by API level: capability transports from Q on, legacy network types below it.
 * Nothing is cached, so every call queries the system again.
 */
package network2

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.Build
import app.util3.isTrue
import device.BuildConfigHelper
import java.net.InetAddress

private const val NET_CAPABILITY_VPN_RESTRICTED = 15

class NetworkState(
        private val connectivityManager: ConnectivityManager,
        private val buildConfigHelper: BuildConfigHelper,
        private val capabilitiesProvider: NetworkCapabilitiesProvider
) {

    /**
     * This is a getter, not a stored value: each access fetches the active network and its
     * capabilities anew, and it is null when there is no active network or the lookup fails.
     */
    private val activeCapabilities get() = connectivityManager.activeNetwork
            ?.let { capabilitiesProvider.getCapabilities(it) }

    fun isNetworkConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected ?: false

    @Suppress("DEPRECATION")
    private fun isActiveNetworkType(type: Int): Boolean {
        return connectivityManager.activeNetworkInfo?.let { isTrue(it.isConnected) && it.type == type }
                ?: false
    }

    private fun hasActiveTransport(transport: Int) = activeCapabilities?.hasTransport(transport) ?: false

    fun isCellular(): Boolean = if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
        hasActiveTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    } else {
        @Suppress("DEPRECATION")
        isActiveNetworkType(ConnectivityManager.TYPE_MOBILE)
    }

    fun isWifi(): Boolean = if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
        hasActiveTransport(NetworkCapabilities.TRANSPORT_WIFI)
    } else {
        @Suppress("DEPRECATION")
        isActiveNetworkType(ConnectivityManager.TYPE_WIFI)
    }

    fun isVpnActive(): Boolean {
        val allCapabilities = connectivityManager.allNetworks
                .mapNotNull { capabilitiesProvider.getCapabilities(it) }
                .toList()

        val hasActiveVpnTransport = allCapabilities
                .any { it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) }

        // No network reports capability 15 while at least one network is known
        val hasExcludedRestrictedCapability = with(allCapabilities) {
            // An empty list makes this false, so having no known networks never counts as a VPN; a
            // network with VPN transport still makes the result true on its own.
            isNotEmpty() && none { it.hasCapability(NET_CAPABILITY_VPN_RESTRICTED) }
        }

        return hasActiveVpnTransport || hasExcludedRestrictedCapability
    }

    fun getPrivateDnsServerName(): String? {
        // Returns null when there is no active network or when that network has no link
        // properties.
        return connectivityManager.getLinkProperties(connectivityManager.activeNetwork ?: return null)
                ?.privateDnsServerName
    }

    /**
     * Networks without link properties are skipped, and the set removes DNS servers that several
     * networks share.
     */
    fun getDnsServerAddresses(): Set<String> = connectivityManager.allNetworks
            .mapNotNull(connectivityManager::getLinkProperties)
            .flatMap(LinkProperties::getDnsServers)
            .mapNotNull(InetAddress::getHostAddress)
            .toSet()

    // Whether Data Saver restricts this app's background data
    fun isBackgroundRestricted(): Boolean = connectivityManager.restrictBackgroundStatus ==
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
}
