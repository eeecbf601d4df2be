/*
 * Registers a callback for the default network through the platform member method.
 */
package app.work.util

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultNetworkCallback(
    networkCallback: ConnectivityManager.NetworkCallback
)
{
    this.registerDefaultNetworkCallback(networkCallback)
}
