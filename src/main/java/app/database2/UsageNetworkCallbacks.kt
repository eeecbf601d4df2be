/*
 * Watches cellular and cellular-with-IMS networks and turns their link changes into triggers for
 * the usage collector. register creates one named listener per request and records each successful
 * registration in a shared list. unregister hands every recorded listener back to the connectivity
 * manager and empties the list, so the two calls pair up. The collector is taken from the provider
 * at each event, not at construction.
 */
package app.database2

import javax.inject.Provider
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.logging.Logger
import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController
import omd.log.LogCategory as PermissionType
import java.util.Objects

/**
 * Registers cellular and IMS network callbacks that report interface changes to the usage collector.
 */
class UsageNetworkCallbacks(
    private val usageCollectorProvider: Provider<ServiceCapabilityController>,
    private val connectivityManager: ConnectivityManager
) {
    /**
     * Holds only listeners whose registration returned normally, so unregister never passes an
     * unregistered callback to the manager.
     */
    private val callbacks = mutableListOf<ConnectivityManager.NetworkCallback>()

    private fun cellularNetworkRequest() = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()

    private fun cellularImsNetworkRequest() = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addCapability(NetworkCapabilities.NET_CAPABILITY_IMS)
        .build()

    /**
     * A new listener equals a stored one whenever the names match, so a second register call is
     * logged as a duplicate and skipped rather than registered twice.
     */
    private fun registerCallback(callbackName: String, request: NetworkRequest) {
        CallbackListener(callbackName).run {
            if (callbacks.contains(this)) {
                Logger.assertion(PermissionType.USAGE, "Network callback $callbackName already registered")
                return
            }

            // Registering may throw a SecurityException, which is expected here
            try {
                // The listener is added to the list only after registration returns. On a
                // SecurityException the list stays unchanged and the failure is only logged.
                connectivityManager.registerNetworkCallback(request, this)
                callbacks.add(this)
            } catch (e: SecurityException) {
                Logger.assertionWithThrowable(PermissionType.USAGE, e, "Expected and worked around")
            }
        }
    }

    fun register() {
        registerCallback(CELLULAR, cellularNetworkRequest())
        registerCallback(IMS, cellularImsNetworkRequest())
        Logger.verbose(PermissionType.USAGE, "Registered callbacks: $callbacks")
    }

    fun unregister() {
        callbacks.run {
            // Removing through the iterator avoids a ConcurrentModificationException while
            // emptying the list. If unregistering throws, that listener and those after it stay in
            // the list.
            iterator().run {
                while (hasNext()) {
                    connectivityManager.unregisterNetworkCallback(next())
                    remove()
                }
            }
        }
    }

    private inner class CallbackListener(val callbackName: String) : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            Logger.verbose(PermissionType.USAGE, "Callback $callbackName: link properties changed: ${linkProperties.interfaceName}")
            // Both listeners react to the same event, so one change on a cellular network that has
            // IMS sends this trigger twice.
            usageCollectorProvider.get().onTrigger(CapabilityTrigger.INTERFACE_LINK_PROPS_CHANGED)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)

            Logger.verbose(PermissionType.USAGE, "Callback $callbackName: network losing")
            // Like link changes, losing is reported by each listener whose request matches the
            // network.
            usageCollectorProvider.get().onTrigger(CapabilityTrigger.INTERFACE_LOSING)
        }

        override fun onLost(network: Network) {
            super.onLost(network)

            Logger.verbose(PermissionType.USAGE, "Callback $callbackName: network lost")
            // We need to report lost interface only from one callback
            if (callbackName == IMS) usageCollectorProvider.get().onTrigger(CapabilityTrigger.INTERFACE_LOST)
        }

        /**
         * Equality and hashCode depend only on callbackName, which the duplicate check in
         * registerCallback relies on.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is CallbackListener -> false
            callbackName != other.callbackName -> false
            else -> true
        }

        override fun hashCode(): Int = Objects.hash(callbackName)

        override fun toString(): String {
            return "UsageReportingNetworkCallback{callbackName='$callbackName'}"
        }
    }

    companion object {
        private const val CELLULAR = "Cellular"
        private const val IMS = "IMS"
    }
}
