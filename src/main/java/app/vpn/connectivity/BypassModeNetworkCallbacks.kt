/*
 * Watches networks through a single lazily built NetworkCallback and notifies the current
 * BypassModeListener each time a network reports both the validated and internet capabilities.
 * Registering sets the listener, and registers the callback through CallbacksRegistrar only if the
 * registrar holds no callbacks yet. Unregistering clears the listener and calls unregisterAll on
 * the registrar.
 */
package app.vpn.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.connectivity.CallbacksRegistrar
import omd.log.LogCategory
import app.logging.Logger
import endpoint.validation.NetworkCallbackMonitor

class BypassModeNetworkCallbacks(
    private val callbacksRegistrar: CallbacksRegistrar
) : BypassNetworkChangeRegistrar {

    private var listener: BypassModeListener? = null

    /**
     * Lazy, so one instance is reused across register cycles.
     */
    private val callback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            private var lastNetworkHandle: Long? = null

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                Logger.verbose(LogCategory.WG, "Capabilities changed for ${network.networkHandle}: $networkCapabilities")

                // Both capabilities are required, so a network with internet that is not yet
                // validated does not notify. The listener may fire again for the same network on
                // later capability changes.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ) {
                    Logger.verbose(LogCategory.WG, "New connected network detected")
                    lastNetworkHandle = network.networkHandle
                    listener?.onBypassChanged()
                }
            }
        }
    }

    override fun unregisterListener() {
        Logger.verbose(LogCategory.WG, "Unregistering bypass mode network callbacks listener")

        listener = null
        callbacksRegistrar.unregisterAll()
    }

    override fun registerListener(listener: BypassModeListener) {
        Logger.verbose(LogCategory.WG, "Registering bypass mode network callbacks listener ${listener.hashCode()}")
        this.listener = listener

        // The emptiness check keeps repeated registerListener calls from adding the callback
        // twice, so a second call just replaces the listener.
        if (callbacksRegistrar.callbacks.isEmpty()) {
            // Restricted to the transport types in NetworkCallbackMonitor.transportTypes.
            val connectivityRequest = NetworkRequest
                .Builder()
                .apply {
                    NetworkCallbackMonitor.transportTypes.forEach {
                        addTransportType(it)
                    }
                }.build()

            callbacksRegistrar.registerBypassCallback(callback, connectivityRequest)
        }
    }
}
