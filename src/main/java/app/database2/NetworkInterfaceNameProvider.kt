/*
 * Reports the interface names of cellular, non-VPN networks currently known to the connectivity
 * manager.
 */
package app.database2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import network2.NetworkCapabilitiesProvider

/**
 * Provides the interface names of cellular networks that are not VPNs.
 **/
open class NetworkInterfaceNameProvider(
    private val capabilitiesProvider: NetworkCapabilitiesProvider,
    private val connectivityManager: ConnectivityManager
) {
    /**
     * A network qualifies only if its capabilities are available and show both cellular transport
     * and not-VPN. A null capabilities result yields false.
     */
    private fun Network.isUsable(): Boolean =
        capabilitiesProvider.getCapabilities(this)
            ?.run { hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) }
            ?: false

    /**
     * Networks without link properties or without an interface name are dropped, and toSet merges
     * repeats, so the result may be empty.
     */
    open fun activeInterfaceNames(): Set<String> {
        return connectivityManager.allNetworks.asList()
            .filter { it.isUsable() }
            .mapNotNull { connectivityManager.getLinkProperties(it) }
            .mapNotNull { it.interfaceName }
            .toSet()
    }
}
