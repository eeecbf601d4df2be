/*
 * Supplies the setup for watching network changes: which NetworkTypeMonitor to use, and an
 * IntentFilter for connectivity broadcasts. The monitor is chosen again on every call from the
 * build check, and the filter is built fresh each time.
 */
package network.connectivity

import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Build
import app.network.monitoring.BroadcastBasedNetworkChangeCallback
import app.network.monitoring.CallbackBasedNetworkChangeCallback
import app.network2.NetworkTypeMonitor
import device.BuildConfigHelper
import zv.a_2

interface ConnectivityModule {

    companion object ConnectivityModuleFactory {

        fun selectNetworkCallback(
            broadcastNetworkCallback: a_2<BroadcastBasedNetworkChangeCallback>,
            callbackNetworkCallback: a_2<CallbackBasedNetworkChangeCallback>,
            buildConfigHelper: BuildConfigHelper
        ): NetworkTypeMonitor {
            // Only the chosen provider's get() is called, so the other monitor is never obtained
            // here; Q and above get the callback-based one.
            return if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
                 callbackNetworkCallback.get()
            } else {
                broadcastNetworkCallback.get()
            }
        }

        fun createIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(CONNECTIVITY_ACTION)
                // The priority orders this receiver against others for the same action when the
                // broadcast is delivered in order; higher values run first.
                priority = 999
            }
        }
    }
}
