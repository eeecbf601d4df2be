/*
 * Maps the current connection to CELLULAR or WIFI, checking cellular first, and returns null when
 * neither check holds.
 */
package network3

import network2.NetworkState
import app.network3.NetworkType

class NetworkTypeResolver(
    private val connectivityManager: NetworkState
) {
    fun currentNetworkType(): NetworkType? = when {
        connectivityManager.isCellular() -> NetworkType.CELLULAR
        connectivityManager.isWifi() -> NetworkType.WIFI
        else -> null
    }
}
