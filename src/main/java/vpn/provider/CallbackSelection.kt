/*
 * Picks the registrar that tells bypass mode about network changes: on Android Q or later the
 * network-callback one, otherwise the broadcast listener. Only the chosen Provider's get() is
 * called, so the other instance is never obtained.
 */
package vpn.provider

import android.os.Build
import device.BuildConfigHelper
import javax.inject.Provider
import app.vpn.connectivity.BypassModeBroadcastListener
import app.vpn.connectivity.BypassModeNetworkCallbacks
import app.vpn.connectivity.BypassNetworkChangeRegistrar

interface CallbackSelection {
    companion object {
        fun selectCallback(
            broadcast: Provider<BypassModeBroadcastListener>,
            callback: Provider<BypassModeNetworkCallbacks>,
            buildConfigHelper: BuildConfigHelper
        ): BypassNetworkChangeRegistrar = with(buildConfigHelper) {
            if (isAtLeast(Build.VERSION_CODES.Q)) {
                callback.get()
            } else {
                broadcast.get()
            }
        }
    }
}
