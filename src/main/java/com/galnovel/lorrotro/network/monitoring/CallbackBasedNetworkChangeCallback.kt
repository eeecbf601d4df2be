/*
 * Watches Android connectivity through one ConnectivityManager.NetworkCallback, which exists only
 * while at least one listener is registered, and turns platform events into listener calls.
 * addListener and removeListener are both synchronized. They keep a map keyed by listener type,
 * and they register or unregister the inner callback through the registrar when that map becomes
 * non-empty or empty. The inner callback turns validated capabilities into a set of transports and
 * compares it with the last set it saw. Depending on the difference, it reports cellular, starts a
 * probe before reporting WIFI, or asks listeners to start listening. Each handler runs its
 * listener work in a new coroutine on the injected dispatcher, so notifications run off the
 * callback thread and may interleave.
 */
package com.galnovel.lorrotro.network.monitoring

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.galnovel.interfaces.lorrotro.network.NetworkChangeCallback
import com.galnovel.lorrotro.log.Feature

import probing.NetworkConnectionProber

import logging.FeatureLogger

import reporting.Logger2

import registration.CallbacksRegistrar

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

public class CallbackBasedNetworkChangeCallback(
    private val callbacksRegistrar: CallbacksRegistrar,
    private val networkConnectionProber: NetworkConnectionProber,
    private val dispatcher: CoroutineDispatcher
) : NetworkChangeCallback {
    /**
     * One listener per type: adding a second listener of the same type replaces the first, and
     * removeListener drops whatever is stored under the given listener's type, even a different
     * instance.
     */
    private val listeners: ConcurrentHashMap<
        NetworkChangeCallback.NetworkChangeListener.NetworkListenerType,
        NetworkChangeCallback.NetworkChangeListener,
        > =
        ConcurrentHashMap()

    /**
     * Non-null exactly while a callback is registered with the registrar; only read and written
     * inside the two synchronized methods.
     */
    private var networkCallback: RegisteredNetworkCallback? = null

    @Synchronized
    override fun removeListener(listener: NetworkChangeCallback.NetworkChangeListener) {
        listeners.remove(listener.type)
        FeatureLogger.log(Feature.NETWORK, "Unregistered ${listener.type} listener")

        // Once the last listener is gone the callback is unregistered and dropped, so a later
        // addListener builds a fresh one with no remembered details or probe job.
        if (listeners.isEmpty()) {
            networkCallback?.let {
                FeatureLogger.log(Feature.NETWORK, "Unregistering callbacks")
                callbacksRegistrar.unregister(it)
                networkCallback = null
            }
        }
    }

    @Synchronized
    override fun addListener(listener: NetworkChangeCallback.NetworkChangeListener) {
        listeners[listener.type] = listener
        FeatureLogger.log(Feature.NETWORK, "Registered ${listener.type} listener")

        // Only the first add after an empty state registers a callback; later adds just join the
        // map, which the running callback reads each time it notifies.
        if (networkCallback == null) {
            RegisteredNetworkCallback().apply {
                callbacksRegistrar.register(this)
                networkCallback = this
            }
        }
    }

    public data class NetworkDetails(
        public val transportTypes: Set<TransportType>,
        public val networkHandle: Long
    ) {
        public enum class TransportType {
            WIFI,
            CELLULAR,
            OTHER
        }
    }

    public inner class RegisteredNetworkCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Last validated network seen; null before the first validated update and after that
         * network is lost.
         */
        private var details: NetworkDetails? = null

        /**
         * Volatile because the job is set by startProbing inside a coroutine on the dispatcher but
         * cancelled from onLost on the callback thread.
         */
        @Volatile
        private var job: Job? = null

        // Listeners are notified in the order given by their type's comparator.
        private suspend fun notifyListeners(
            block: suspend (NetworkChangeCallback.NetworkChangeListener) -> Unit
        ) {
            // Sorts a snapshot of the keys; a listener removed after the snapshot is skipped by
            // the null-safe lookup.
            listeners.keys.sortedWith(
                NetworkChangeCallback.NetworkChangeListener.NetworkListenerType.comparator()
            ).forEach { type ->
                listeners[type]?.let { listener ->
                    block(listener)
                }
            }
        }

        private fun cancelProbe(networkHandle: Long) {
            // Only the in-flight probe is cancelled; probeNetwork rethrows the cancellation, so no
            // WIFI notification follows.
            job?.cancel(CancellationException("Network $networkHandle lost"))
        }

        private fun isProbing(): Boolean = job?.isActive == true

        private suspend fun handleCapabilityChange(
            previous: NetworkDetails?,
            current: NetworkDetails
        ) {
            // Example: previous {WIFI}, current {CELLULAR, WIFI} gives connected {CELLULAR} and
            // disconnected empty. With previous null, every current transport counts as connected.
            val connected: Set<NetworkDetails.TransportType> =
                current.transportTypes.subtract(previous?.transportTypes ?: setOf())
            val disconnected: Set<NetworkDetails.TransportType> =
                previous?.transportTypes?.subtract(current.transportTypes) ?: setOf()

            FeatureLogger.log(
                Feature.NETWORK,
                "connected transports: $connected disconnected transports:$disconnected"
            )

            // Branches are tried in order, so when CELLULAR and WIFI appear together only CELLULAR
            // is reported and no probe starts.
            when {
                connected.contains(NetworkDetails.TransportType.CELLULAR) -> {
                    notifyListeners {
                        it.onNetworkChanged(
                            NetworkChangeCallback.NetworkChangeListener.NetworkType.CELLULAR
                        )
                    }
                }

                connected.contains(NetworkDetails.TransportType.WIFI) or connected.contains(
                    NetworkDetails.TransportType.OTHER
                ) -> {
                    startProbing()
                }

                // Example: previous {CELLULAR, WIFI}, current {WIFI} gives connected empty and
                // disconnected {CELLULAR}, so listeners are told to start listening even though
                // WIFI remains.
                connected.isEmpty() and disconnected.isNotEmpty() -> {
                    notifyListeners {
                        it.startListening()
                    }
                }

                connected.isEmpty() and disconnected.isEmpty() -> {
                    FeatureLogger.log(Feature.NETWORK, "No changes detected")
                }

                else -> {
                    Logger2.e(
                        RuntimeException("Unexpected state of network capabilities"),
                        "Network capabilities changes were in an unexpected state: \n" + "" +
                            "previous: $previous \n" +
                            "new: $current"
                    )
                }
            }
        }

        private suspend fun probeNetwork() {
            try {
                FeatureLogger.log(Feature.NETWORK, "Probing network")
                // WIFI is reported only after the probe returns normally; any other exception is
                // logged and listeners hear nothing.
                networkConnectionProber.probe()
                FeatureLogger.log(Feature.NETWORK, "Network probed, notifying listeners")
                notifyListeners {
                    it.onNetworkChanged(NetworkChangeCallback.NetworkChangeListener.NetworkType.WIFI)
                }
            } catch (ce: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of being swallowed
                // by the generic catch below.
                throw ce
            } catch (e: Exception) {
                FeatureLogger.logError(Feature.NETWORK, e, "Network probe ended with error")
            }
        }

        private suspend fun startProbing() {
            try {
                // At most one probe job runs; further WIFI or OTHER changes while it is active are
                // only logged.
                if (!isProbing()) {
                    // Each launch uses a new scope that unregistering does not cancel; only onLost
                    // for the tracked network cancels the probe.
                    job = CoroutineScope(dispatcher).launch {
                        probeNetwork()
                    }
                } else {
                    FeatureLogger.log(Feature.NETWORK, "Network probe is already running")
                }
            } catch (e: Throwable) {
                FeatureLogger.logError(Feature.NETWORK, e, "Network probe ended with error")
                if (e is CancellationException) {
                    throw e
                }
            }
        }

        private fun toNetworkDetails(
            network: Network,
            capabilities: NetworkCapabilities
        ): NetworkDetails {
            // Several transports can be set at once, giving more than one entry; a network with
            // none of the checked transports yields an empty set.
            val transportTypes = mutableSetOf<NetworkDetails.TransportType>()

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportTypes.add(NetworkDetails.TransportType.CELLULAR)
            }

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transportTypes.add(NetworkDetails.TransportType.WIFI)
            }

            // Bluetooth, Ethernet, LoWPAN and USB all collapse to OTHER, which
            // handleCapabilityChange treats like WIFI by probing.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) or
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) or
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) or
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)
            ) {
                transportTypes.add(NetworkDetails.TransportType.OTHER)
            }
            return NetworkDetails(
                transportTypes = transportTypes,
                networkHandle = network.networkHandle
            )
        }

        override fun onAvailable(network: Network) {
            FeatureLogger.log(Feature.NETWORK, "Network ${network.networkHandle} has appeared")
            CoroutineScope(dispatcher).launch {
                // Any appearing network tells listeners to stop listening, before its capabilities
                // have been validated.
                notifyListeners { it.stopListening() }
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            FeatureLogger.log(
                Feature.NETWORK,
                "Capabilities changed for ${network.networkHandle}: $networkCapabilities"
            )
            // Unvalidated capability updates are ignored, so details only ever holds validated
            // networks.
            if (networkCapabilities
                .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                FeatureLogger.log(Feature.NETWORK, "Network validated")
                val networkDetails = toNetworkDetails(network, networkCapabilities)

                FeatureLogger.log(Feature.NETWORK, "Transport type: ${networkDetails.transportTypes}")
                // Data-class equality compares both the transport set and the handle, so the same
                // transports on a new handle still count as a change, which handleCapabilityChange
                // then logs as "No changes detected".
                if (networkDetails != details) {
                    CoroutineScope(dispatcher).launch {
                        handleCapabilityChange(details, networkDetails)
                    }
                    // Updated at once on the callback thread, before the launched coroutine runs,
                    // so the next event compares against this value.
                    details = networkDetails
                }
            }
        }

        override fun onLost(network: Network) {
            FeatureLogger.log(Feature.NETWORK, "Network ${network.networkHandle} has disappeared")
            // Only losing the network recorded in details clears it and cancels the probe; losing
            // any other network leaves both untouched.
            details?.let { lastDetails ->
                if (lastDetails.networkHandle == network.networkHandle) {
                    FeatureLogger.log(
                        Feature.NETWORK,
                        "Current network [${lastDetails.transportTypes}] lost"
                    )
                    cancelProbe(network.networkHandle)
                    details = null
                }
            }
            // Listeners are told to start listening on every loss, whether or not it was the
            // tracked network.
            CoroutineScope(dispatcher).launch {
                notifyListeners {
                    it.startListening()
                }
            }
        }
    }
}
