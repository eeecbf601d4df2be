/*
 * Wraps three ConnectivityManager and NetworkCapabilities calls as extensions. Kotlin resolves
 * member functions before extensions, so each body calls the platform method directly.
 */
package app.work.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities?
{
    return this.getNetworkCapabilities(network)
}

fun NetworkCapabilities.hasCapability(capability: Int): Boolean
{
    return this.hasCapability(capability)
}

fun ConnectivityManager.unregisterNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback)
{
    this.unregisterNetworkCallback(networkCallback)
}
