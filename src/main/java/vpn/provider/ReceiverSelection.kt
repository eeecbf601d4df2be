/*
 * Picks the endpoint connectivity monitor: on Android Q or later the network-callback monitor,
 * otherwise the broadcast-receiver monitor. Only the chosen Provider's get() is called, so the
 * other instance is never obtained.
 */
package vpn.provider

import android.os.Build
import javax.inject.Provider
import device.BuildConfigHelper
import endpoint.validation.EndpointStateListener
import endpoint.validation.NetworkCallbackMonitor
import endpoint.validation.ReceiverConnectivityMonitor

interface ReceiverSelection {
    companion object {
        fun selectReceiver(
            broadcast: Provider<ReceiverConnectivityMonitor>,
            callback: Provider<NetworkCallbackMonitor>,
            buildConfigHelper: BuildConfigHelper
        ): EndpointStateListener = with(buildConfigHelper) {
            if (isAtLeast(Build.VERSION_CODES.Q)) {
                callback.get()
            } else {
                broadcast.get()
            }
        }
    }
}
