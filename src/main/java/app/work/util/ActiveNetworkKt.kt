package app.work.util

import android.net.ConnectivityManager
import android.net.Network

/**
 * A wrapper for ConnectivityManager#getActiveNetwork() API.
 *
 * @return the active [Network], or null.
 */
fun ConnectivityManager.getActiveNetwork(): Network?
{
    // Members shadow extensions, so this reaches the platform method, not this function.
    return this.getActiveNetwork()
}
