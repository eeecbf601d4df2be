/*
 * Supplies the string id attached to a failed connectivity check.
 */
package app.netcheck

import app.network6.StringIds

class NetworkConnectivityStringProvider {
    val connectivityStringId: Int
        get() = StringIds.connectivity
}
