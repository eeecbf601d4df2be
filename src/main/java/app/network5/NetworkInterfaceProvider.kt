/*
 * Reads ConnectivityManager to list network interfaces and to build a diagnostic text for
 * networks. networkInterfaces is recomputed on every access: it skips networks whose link
 * properties are null, maps the rest to an interface name and host addresses, and logs the result.
 * describeAllNetworks formats the active network first and then every network through
 * describeNetwork, where "?" marks information that is unavailable.
 */
package app.network5

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import app.logging.Logger
import notification4.NotificationType
import app.report.ActiveNetworkInterface
import network2.NetworkCapabilitiesProvider

open class NetworkInterfaceProvider(
    private val connectivityManager: ConnectivityManager,
    private val networkCapabilitiesProvider: NetworkCapabilitiesProvider
) {

    /**
     * A null interface name becomes an empty string, and null link addresses or addresses without
     * a host address are dropped.
     */
    private fun LinkProperties.toNetworkInterface() =
        ActiveNetworkInterface(
            interfaceName.orEmpty(),
            linkAddresses.mapNotNull { it?.address?.hostAddress }
        )

    @Suppress("SameParameterValue")
    private fun Network.describeNetwork(): String {
        val capabilities = this.let(networkCapabilitiesProvider::getCapabilities)
        val networkInfo = connectivityManager.getNetworkInfo(this)
        // A network counts as metered when the NOT_METERED capability is absent.
        return "network type:${networkInfo?.typeName ?: "?"}\n " +
            "isMetered:${capabilities?.let { !it.hasCapability(NET_CAPABILITY_NOT_METERED) } ?: "?"}\n " +
            "capabilities:${capabilities?.toString() ?: "?"}\n " +
            "isConnected:${networkInfo?.isConnected ?: "?"}"
    }

    val networkInterfaces: List<ActiveNetworkInterface> get() =
        connectivityManager.allNetworks
            .mapNotNull(connectivityManager::getLinkProperties)
            .map { it.toNetworkInterface() }
            .also { Logger.verbose(NotificationType.NETWORK, "Active network interfaces: $it") }

    fun describeAllNetworks(): String {
        val networks = connectivityManager.allNetworks
        // List toString wraps the entries in brackets and joins them with ", ", so each
        // description's newline comes before the separator.
        val networkDescriptions = networks.map { it.describeNetwork() + "\n" }
            .toString()
        // With no active network the safe call yields null, and string interpolation prints it as
        // "null".
        val description = "active network:\n" +
            "${connectivityManager.activeNetwork?.describeNetwork()} " +
            "\n\n all networks:\n$networkDescriptions"
        return description
    }
}
