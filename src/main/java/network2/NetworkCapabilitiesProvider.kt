/*
 * Wraps ConnectivityManager.getNetworkCapabilities in a retry loop for SecurityException, and
 * returns null when the retries run out or the wait is interrupted.
 */
package network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.backoff2.Backoff
import app.logging.Logger
import omd.log.LogCategory

class NetworkCapabilitiesProvider(private val connectivityManager: ConnectivityManager) {
    fun getCapabilities(network: Network): NetworkCapabilities? {
        // A new Backoff is made on each call, so attempts are never shared between calls or
        // threads.
        val backoff = Backoff(maxAttempts = 2, baseDelay = 200L)
        while (true) {
            try {
                return connectivityManager.getNetworkCapabilities(network)
            } catch (e: SecurityException) {
                Logger.debugWithThrowable(
                        LogCategory.NETWORK,
                        e,
                        "Security exception thrown when getting network capabilities"
                )
                // Each failure waits backoff.delay before the attempt is counted; the loop ends
                // once hasAttemptsLeft reports false, and every break falls through to the null
                // return.
                try {
                    Thread.sleep(backoff.delay)
                } catch (ie: InterruptedException) {
                    Logger.errorWithThrowable(
                            LogCategory.NETWORK,
                            ie,
                            "Network capabilities retrieval ended up interrupted"
                    )
                    break
                }
                backoff.incrementAttempts()
                if (!backoff.hasAttemptsLeft()) {
                    break
                }
            }
        }
        return null
    }
}
