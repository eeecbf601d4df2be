package proxy3

import app.logging.ProductionLogger
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener
import app.network2.NetworkTypeMonitor.ConnectionListener.ReachabilityEvent
import app.network3.NetworkMonitor
import app.network3.NetworkType
import fy.Provider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logcategory.LogCategory
import proxy2.ProxyConfigurationValidator
import service.state.ServiceState

class ProxyNetworkChangeListener(private val profileManagerProvider: Provider<ServiceState>, private val firewallManager: NetworkMonitor, private val networkChangeCallback: NetworkTypeMonitor, private val proxyConfigurationValidator: ProxyConfigurationValidator):
    ConnectionListener {
    /**
     * One lock serializes onAvailable and onNetworkConnected, so a clear cannot run in the middle
     * of the connect steps.
     */
    private val mutex: Mutex = Mutex()
    override val type: ConnectionListener.ProxyType
        get() = ConnectionListener.ProxyType.PROXY

    fun register() { networkChangeCallback.addListener(this) }
    fun unregister() { networkChangeCallback.removeListener(this) }

    override suspend fun onAvailable() {
        mutex.withLock {
            ProductionLogger.verbose(LogCategory.PROXY, "Clearing GHP proxy after a new network appeared")
            profileManagerProvider.get().clear()
        }
    }

    override suspend fun onNetworkConnected(reachability: ReachabilityEvent) {
        mutex.withLock {
            ProductionLogger.verbose(LogCategory.PROXY, "Setting GHP proxy after a new network connected")
            profileManagerProvider.get().isSafe()
            // Waits up to 3 seconds (3_000 ms) for the proxy port before the firewall rules below
            // are applied.
            proxyConfigurationValidator.waitForValidProxyPort(3_000L)
            // This when has no else branch, so a new ReachabilityEvent value will not compile
            // until it is mapped here.
            val networkType = when (reachability) {
                ReachabilityEvent.CELLULAR -> NetworkType.CELLULAR
                ReachabilityEvent.WIFI -> NetworkType.WIFI
            }
            ProductionLogger.verbose(
                LogCategory.PROXY,
                "Applying firewall rules after a new network connected"
            )
            firewallManager.onNetworkChanged(networkType)
        }
    }

    /**
     * Losing a network does nothing here, and state is cleared when the next network appears.
     */
    override suspend fun onNetworkLost() {
    }

    companion object
}
