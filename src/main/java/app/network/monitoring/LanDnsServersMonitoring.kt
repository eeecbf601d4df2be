/*
 * Tracks the DNS server addresses of each non-VPN network, keyed by network handle, and pushes the
 * whole map to listeners. Adding the first listener registers a lasting link-properties callback
 * and, while no addresses are known yet, a one-shot network request whose callback unregisters
 * itself after its first report. Both callbacks feed updateDnsServers, which stores the addresses
 * under a lock and notifies only on a real change; a lost network is removed and always notified.
 * A SecurityException during registration starts a coroutine that retries, and removing the last
 * listener cancels that retry and unregisters the lasting callback.
 */
package app.network.monitoring

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import omd.log.LogCategory.DNSP
import omd.log.LogCategory.NETWORK
import app.logging.Logger
import java.net.InetAddress
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Monitors DNS servers assigned by the LAN
 */
class LanDnsServersMonitoring(
    private val connectivityManager: ConnectivityManager,
    private val networkRequestProvider: NetworkRequestProvider,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * Open so a subclass can supply a different request; the default matches only networks with
     * the NOT_VPN capability, and each registration asks for its own new request.
     */
    open class NetworkRequestProvider {

        open fun createNetworkRequest(): NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
    }

    /**
     * Non-null only after registerNetworkCallbacks succeeds; addListener uses it to choose between
     * registering and replaying the known map.
     */
    private var networkCallback: NetworkCallback? = null
    /**
     * While this retry job is active, tryRegisteringCallback skips a direct registration attempt.
     */
    private var registrationJob: Job? = null
    private val listeners: MutableSet<DnsServersListener> = CopyOnWriteArraySet()
    /**
     * Values are host-address strings; it is written only inside synchronized blocks, and
     * unregisterCallbacks leaves it filled.
     */
    private val dnsServersByNetwork: MutableMap<Long, List<String>> = mutableMapOf()
    /**
     * Waited before each retry attempt, so three failed attempts take at least 3 × 2,500 = 7,500
     * ms.
     */
    var retryDelayMillis: Long = 2_500L
        private set

    /**
     * Becomes notified about the changes in DNS servers provided by the LAN:
     * <p> When the first listener is added, the component immediately listens for any network change,
     * receiving the current DNS servers upon new connection.
     *
     * <p> The component will stop listening as soon as the last listener is removed.
     */
    fun addListener(listener: DnsServersListener) {
        listeners.add(listener)
        // A new listener gets nothing here when registration is pending or failed, and hears of
        // the map only on the next callback update.
        if (networkCallback == null) {
            tryRegisteringCallback()
        } else {
            listener.onDnsServersChanged(dnsServersByNetwork)
        }
    }

    /**
     * Stops and forgets the provided listener, potentially resetting the
     * underlying subscriptions etc.
     */
    fun removeListener(listener: DnsServersListener) {
        listeners.remove(listener)
        // Only the removal that empties the set tears down the callbacks and any retry.
        if (listeners.isEmpty()) {
            unregisterCallbacks()
        }
    }

    private fun createImmediateCallback() = object : NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            val networkHandle = network.networkHandle
            Logger.verbose(
                NETWORK,
                "Immediate DNS servers found for $networkHandle: " +
                    "${linkProperties.dnsServers} "
            )
            // Unregistering before the update makes this callback report at most once.
            connectivityManager.unregisterNetworkCallback(this)
            Logger.verbose(NETWORK, "Immediate callback unregistered")
            val dnsServers = linkProperties.dnsServers
            updateDnsServers(networkHandle, dnsServers)
        }
    }

    private fun createDnsChangeCallback() = object : NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            val networkHandle = network.networkHandle
            Logger.verbose(
                NETWORK,
                "DNS servers changed for $networkHandle: " +
                    "${linkProperties.dnsServers} "
            )
            val dnsServers = linkProperties.dnsServers
            updateDnsServers(networkHandle, dnsServers)
        }

        override fun onLost(network: Network) {
            val networkHandle = network.networkHandle
            Logger.verbose(NETWORK, "Network $networkHandle lost")
            // Drops the lost network's entry, which the listeners then see.
            removeNetwork(networkHandle)
        }
    }

    private fun updateDnsServers(networkHandle: Long, dnsServers: List<InetAddress>) {
        val inetEntities = dnsServers.filterNotNull().mapNotNull { it.hostAddress }.toList()
        synchronized(dnsServersByNetwork) {
            // An absent handle gives null, which differs even from an empty list, so a first
            // report is always stored; a repeat of the same list notifies nobody.
            if (dnsServersByNetwork[networkHandle] != inetEntities) {
                dnsServersByNetwork[networkHandle] = inetEntities
                Logger.verbose(NETWORK, "Notifying listeners about the change")
                for (listener in listeners) {
                    listener.onDnsServersChanged(dnsServersByNetwork)
                }
            }
        }
    }

    private fun removeNetwork(networkHandle: Long) {
        synchronized(dnsServersByNetwork) {
            // Listeners are notified even when the handle had no entry.
            dnsServersByNetwork.entries.removeAll { it.key == networkHandle }
            Logger.verbose(NETWORK, "Notifying listeners about the change after losing a network")
            for (listener in listeners) {
                listener.onDnsServersChanged(dnsServersByNetwork)
            }
        }
    }

    private fun registerNetworkCallbacks() {
        Logger.verbose(NETWORK, "Registering network callback")
        val callback = createDnsChangeCallback()
        connectivityManager.registerNetworkCallback(
            networkRequestProvider.createNetworkRequest(),
            callback
        )
        // Assigned only after registration returns, so a SecurityException leaves it null and a
        // later attempt registers again.
        networkCallback = callback

        // After a teardown and re-registration with addresses still kept, no one-shot request is
        // made; the lasting callback alone updates the map.
        if (dnsServersByNetwork.isEmpty()) {
            Logger.verbose(NETWORK, "Registering immediate callback")
            connectivityManager.requestNetwork(
                networkRequestProvider.createNetworkRequest(),
                createImmediateCallback()
            )
        }
    }

    private fun tryRegisteringCallback() {
        try {
            // A retry job that is still running owns the next attempt, so calling here does not
            // register a second time.
            if (registrationJob?.isActive != true) {
                registerNetworkCallbacks()
            }
        } catch (exception: SecurityException) {
            tryRegisteringCallbackLater()
        }
    }

    // Retries the registration up to three times, waiting retryDelayMillis before each attempt.
    private fun tryRegisteringCallbackLater() {
        // The job is stored so unregisterCallbacks can cancel the pending delay and attempts.
        registrationJob = CoroutineScope(coroutineDispatcher).launch {
            var exception: SecurityException? = null
            val maxAttempts = 3

            repeat(maxAttempts) {
                try {
                    delay(retryDelayMillis)
                    registerNetworkCallbacks()
                    // Success ends the whole coroutine, so no further attempts or error log
                    // follow.
                    return@launch
                } catch (registrationException: SecurityException) {
                    exception = registrationException
                } catch (cancellationException: CancellationException) {
                    Logger.debugWithThrowable(DNSP, cancellationException, "Waiting for registration attempt cancelled")
                    // Rethrowing lets cancellation, raised by delay when the job is cancelled, end
                    // the coroutine.
                    throw cancellationException
                }
            }
            // After three failures only the last exception is logged; nothing retries until
            // tryRegisteringCallback runs again.
            exception?.let { Logger.errorWithThrowable(DNSP, it, "Could not register network callback") }
        }
    }

    private fun unregisterCallbacks() {
        registrationJob?.let {
            // Cancelling first keeps a pending retry from registering after teardown.
            it.cancel()
            registrationJob = null
        }

        networkCallback?.let {
            Logger.verbose(NETWORK, "Unregistering network callback")
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }
    }

    interface DnsServersListener {
        fun onDnsServersChanged(dnsServers: Map<Long, List<String>>)
    }
}
