/*
 * Turns Android network callbacks into endpoint events for one EndpointStateCallback.
 * onEndpointStateUpdated stores the callback and registers one network callback through the
 * registrar for the non-VPN transport types. A capability change on a network with one of those
 * transports reports ready, and any lost network reports lost. onEndpointChanged drops the
 * callback and unregisters the callbacks the registrar holds; both methods are synchronized on the
 * monitor.
 */
package endpoint.validation

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.connectivity.CallbacksRegistrar
import app.logging.Logger
import omd.log.LogCategory
import network2.TransportTypes

class NetworkCallbackMonitor(
    private val callbacksRegistrar: CallbacksRegistrar
) : EndpointStateListener {

    private var listener: EndpointStateCallback? = null
    /**
     * Created on first registration and reused after, so registering again after onEndpointChanged
     * uses the same object.
     */
    private val callbackLazy = lazy {
        NetworkCallbackListener()
    }

    private fun registerCallbacks(callback: ConnectivityManager.NetworkCallback) {
        Logger.verbose(LogCategory.NETWORK, "Registering callbacks")

        // A request with several transport types matches a network that has any one of them.
        val request = NetworkRequest
            .Builder()
            .apply {
                transportTypes.forEach {
                    addTransportType(it)
                }
            }
            .build()

        callbacksRegistrar.registerBypassCallback(
            callback,
            request
        )
    }

    @Synchronized
    override fun onEndpointChanged() {
        listener = null
        // Unregisters every callback in the registrar's list, then empties the list so the next
        // update registers again.
        callbacksRegistrar.callbacks.forEach {
            callbacksRegistrar.unregisterCallback(it)
        }
        callbacksRegistrar.callbacks.clear()
    }

    @Synchronized
    override fun onEndpointStateUpdated(listener: EndpointStateCallback) {
        Logger.verbose(LogCategory.WG, "Registering network callbacks listener")
        this.listener = listener

        // A repeat call only swaps the listener; the empty-list test stops the callback from being
        // registered twice.
        if (callbacksRegistrar.callbacks.isEmpty()) {
            registerCallbacks(callbackLazy.value)
        }
    }

    companion object {
        val transportTypes = TransportTypes.nonVpnTypes
    }

    private inner class NetworkCallbackListener : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            Logger.verbose(
                LogCategory.WG,
                "Capabilities changed for ${network.getNetworkHandle()}: $networkCapabilities"
            )
            // Capability updates for a network with none of the expected transports are skipped.
            if (transportTypes.any { transportType ->
                    networkCapabilities.hasTransport(transportType)
                }) {
                listener?.onEndpointReady()
            } else {
                Logger.verbose(
                    LogCategory.WG,
                    "Transport types did not contain any expected type, skipping"
                )
            }
        }

        override fun onLost(network: Network) {
            Logger.verbose(
                LogCategory.WG,
                "Network ${network.getNetworkHandle()} disconnected"
            )
            // Unlike capability changes, a lost network is reported without checking its
            // transports.
            listener?.onEndpointLost()
        }
    }
}
