/*
 * Keeps one default-network callback registered with the system while at least one connection
 * listener exists, and turns its events into listener notifications. Listeners are keyed by proxy
 * type, so adding a second listener of the same type replaces the first. The callback is
 * registered on the first add and unregistered once the map is empty. Each event launches a
 * coroutine on the injected dispatcher that calls the listeners in the order set by the proxy-type
 * comparator. Validated capability changes are compared with the last seen network details. A
 * newly gained cellular transport is reported at once, while a new Wi-Fi or other transport is
 * reported only after the captive-portal check succeeds.
 */
package app.network.monitoring

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.captiveportal.CaptivePortalChecker
import omd.log.LogCategory.NETWORK
import app.connectivity.CallbacksRegistrar
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import app.logging.Logger
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener
import app.rx.SchedulerProvider

class CallbackBasedNetworkChangeCallback(
    private val callbacksRegistrar: CallbacksRegistrar,
    private val networkConnectionProber: CaptivePortalChecker,
    private val transformersHelper: SchedulerProvider,
    private val dispatcher: CoroutineDispatcher
) : NetworkTypeMonitor {
    /**
     * Concurrent map, because notification coroutines read it on the dispatcher while add and
     * remove change it under the monitor lock.
     */
    private val listeners = ConcurrentHashMap<ConnectionListener.ProxyType, ConnectionListener>()
    private var defaultCallback: DefaultNetworkCallback? = null

    @Synchronized
    override fun addListener(listener: ConnectionListener) {
        listeners[listener.type] = listener
        Logger.verbose(NETWORK, "Registered ${listener.type} listener")

        // The null check runs under the same lock as removeListener, so only one callback is ever
        // registered at a time.
        if (defaultCallback == null) {
            val callback = DefaultNetworkCallback().also { callbacksRegistrar.registerBypassCallback(it) }
            defaultCallback = callback
        }
    }

    @Synchronized
    override fun removeListener(listener: ConnectionListener) {
        listeners.remove(listener.type)
        Logger.verbose(NETWORK, "Unregistered ${listener.type} listener")
        // Removing a type that is not present still logs, and it unregisters only if the map is
        // then empty.
        if (listeners.isEmpty()) {
            defaultCallback?.let {
                Logger.verbose(NETWORK, "Unregistering callbacks")
                callbacksRegistrar.unregisterCallback(it)
                defaultCallback = null
            }
        }
    }

    inner class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        @Volatile
        private var probeJob: Job? = null
        /**
         * Last validated network seen by onCapabilitiesChanged. It is cleared only when that same
         * network is lost.
         */
        private var lastNetworkDetails: NetworkDetails? = null

        /**
         * Iterates a sorted snapshot of the keys and looks each entry up again, so a listener
         * removed in the meantime is skipped. Actions run one after another and may suspend.
         */
        private suspend fun notifyListeners(action: suspend (ConnectionListener) -> Unit) {
            listeners.keys
                .sortedWith(ConnectionListener.ProxyType.comparator())
                .forEach { type ->
                    listeners[type]?.let { action(it) }
                }
        }

        override fun onAvailable(network: Network) {
            Logger.verbose(NETWORK, "Network ${network.networkHandle} has appeared")
            CoroutineScope(dispatcher).launch { notifyListeners { it.onAvailable() } }
        }

        override fun onLost(network: Network) {
            Logger.verbose(NETWORK, "Network ${network.networkHandle} has disappeared")
            lastNetworkDetails?.let {
                // Losing some other network leaves the tracked details and any running probe
                // alone, but listeners still get onLost below.
                if (it.networkHandle == network.networkHandle) {
                    Logger.verbose(NETWORK, "Current network [${it.transportTypes}] lost")
                    cancelProbeOnLoss(network.networkHandle)
                    lastNetworkDetails = null
                }
            }
            CoroutineScope(dispatcher).launch { notifyListeners { it.onLost() } }
        }

        private fun cancelProbeOnLoss(networkHandle: Long) = probeJob?.cancel(CancellationException("Network $networkHandle lost"))

        /**
         * False when no probe has been started yet.
         */
        private fun isProbeActive() = probeJob?.isActive ?: false

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            Logger.verbose(NETWORK, "Capabilities changed for ${network.networkHandle}: $networkCapabilities")
            // Non-validated updates are ignored entirely, so a network is tracked only once it has
            // been validated.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                Logger.verbose(NETWORK, "Network validated")
                val type = network.toNetworkDetails(networkCapabilities)
                Logger.verbose(NETWORK, "Transport type: ${type.transportTypes}")
                // Equality covers both the transport set and the handle. For example, Wi-Fi moving
                // to a new handle counts as a change, but the handler then finds no transport
                // difference and only logs.
                if (type != lastNetworkDetails) {
                    // Captures the old value before overwriting it, because the launched coroutine
                    // runs later.
                    val previous = lastNetworkDetails
                    CoroutineScope(dispatcher).launch { handleNetworkDetailsChange(previous, type) }
                    lastNetworkDetails = type
                }
            }
        }

        private suspend fun handleNetworkDetailsChange(previous: NetworkDetails?, current: NetworkDetails) {
            // Example: previous {WIFI} and current {CELLULAR} give connected {CELLULAR} and
            // disconnected {WIFI}. With no previous details, every current transport counts as
            // connected.
            val connectedTransports = current.transportTypes - (previous?.transportTypes ?: emptySet())
            val disconnectedTransports = previous?.transportTypes?.minus(current.transportTypes) ?: emptySet()
            Logger.verbose(NETWORK, "connected transports: $connectedTransports disconnected transports:$disconnectedTransports")

            // Cellular takes precedence. If {WIFI, CELLULAR} are gained together, only the
            // cellular event is sent and no probe runs.
            if (connectedTransports.contains(NetworkDetails.TransportType.CELLULAR)) {
                notifyListeners { it.onReachabilityChanged(ConnectionListener.ReachabilityEvent.CELLULAR) }
            } else if (connectedTransports.contains(NetworkDetails.TransportType.WIFI) || connectedTransports.contains(NetworkDetails.TransportType.OTHER)) {
                probeWifiAndNotify()
            } else if (connectedTransports.isEmpty() && disconnectedTransports.isNotEmpty()) {
                notifyListeners { it.onLost() }
            } else if (connectedTransports.isEmpty() && disconnectedTransports.isEmpty()) {
                Logger.verbose(NETWORK, "No changes detected")
            } else {
                Logger.e(RuntimeException("Unexpected state of network capabilities"), "Network capabilities changes were in an unexpected state: \nprevious: $previous \nnew: $current")
            }
        }

        private suspend fun probeWifiAndNotify() {
            try {
                // Allows at most one probe in flight. A further Wi-Fi change during a probe is
                // dropped, not queued.
                if (!isProbeActive()) {
                    // Launched in a separate scope, so this returns without waiting. Errors thrown
                    // inside the probe surface in that job rather than in this catch.
                    probeJob = CoroutineScope(dispatcher).launch { probeAndNotify() }
                } else Logger.verbose(NETWORK, "Network probe is already running")
            } catch (t: Throwable) {
                Logger.assertionWithThrowable(NETWORK, t, "Network probe ended with error")
                // Rethrowing keeps coroutine cancellation propagating after it has been logged.
                if (t is CancellationException) throw t
            }
        }

        private suspend fun probeAndNotify() {
            // Any error other than CancellationException resubscribes the check, so it repeats
            // until it succeeds or the job is cancelled in onLost.
            networkConnectionProber.check()
                .doOnSubscribe { Logger.verbose(NETWORK, "Probing network") }
                .compose(transformersHelper.getScheduler())
                .retry { it !is CancellationException }
                .await()
                .also { Logger.verbose(NETWORK, "Network probed, notifying listeners") }
            // Reached only after the check completes without error.
            notifyListeners { it.onReachabilityChanged(ConnectionListener.ReachabilityEvent.WIFI) }
        }

        /**
         * Maps platform transport flags to a three-value set. A network with several transports
         * yields several entries, and USB, Bluetooth, Ethernet and LoWPAN all collapse into OTHER.
         * Any transport not checked here adds nothing, which can leave the set empty.
         */
        private fun Network.toNetworkDetails(networkCapabilities: NetworkCapabilities): NetworkDetails {
            val transportTypes = mutableSetOf<NetworkDetails.TransportType>()
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportTypes.add(NetworkDetails.TransportType.CELLULAR)
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transportTypes.add(NetworkDetails.TransportType.WIFI)
            }
            val otherTypesCheck = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_LOWPAN
            )
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) || otherTypesCheck) {
                transportTypes.add(NetworkDetails.TransportType.OTHER)
            }
            return NetworkDetails(transportTypes, networkHandle)
        }
    }

    /**
     * Value equality over transports and handle is what onCapabilitiesChanged relies on to detect
     * a change.
     */
    class NetworkDetails(val transportTypes: Set<TransportType>, val networkHandle: Long) {
        enum class TransportType { WIFI, CELLULAR, OTHER }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkDetails) return false
            if (transportTypes != other.transportTypes) return false
            if (networkHandle != other.networkHandle) return false
            return true
        }

        override fun hashCode(): Int {
            var result = transportTypes.hashCode()
            result = 31 * result + networkHandle.hashCode()
            return result
        }

        override fun toString(): String {
            return "NetworkDetails(transportTypes=$transportTypes, networkHandle=$networkHandle)"
        }
    }
}
