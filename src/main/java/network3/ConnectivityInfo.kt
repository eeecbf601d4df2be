/*
 * Reads the DNS server addresses of the currently active network as host-address strings.
 */
package network3

import android.net.ConnectivityManager

class ConnectivityInfo(
    private val connectivityManager: ConnectivityManager
) {
    fun getDnsServers(): List<String> {
        val activeNetwork = connectivityManager.activeNetwork
        // Returns an empty list when there is no active network or it has no link properties;
        // addresses whose hostAddress is null are dropped.
        return activeNetwork
            ?.let(connectivityManager::getLinkProperties)
            ?.dnsServers
            ?.mapNotNull { it.hostAddress }
            ?: emptyList()
    }
}
