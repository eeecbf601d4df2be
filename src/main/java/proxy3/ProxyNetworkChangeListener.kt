/*
 * Reacts to network changes reported by NetworkTypeMonitor by clearing or re-applying proxy state,
 * then updating firewall rules for the new network type. register and unregister add this listener
 * to the monitor and remove it. A single mutex serializes the callbacks, so a clear cannot run in
 * the middle of a refresh-and-firewall sequence. The ServiceState is fetched from its Provider on
 * each callback.
 */
package proxy3

import app.logging.Logger
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener
import app.network2.NetworkTypeMonitor.ConnectionListener.ReachabilityEvent
import app.network3.NetworkMonitor
import app.network3.NetworkType
import javax.inject.Provider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import omd.log.LogCategory
import proxy2.ProxyConfigurationValidator
import service.state.ServiceState

class ProxyNetworkChangeListener(private val profileManagerProvider: Provider<ServiceState>, private val firewallManager: NetworkMonitor, private val networkChangeCallback: NetworkTypeMonitor, private val proxyConfigurationValidator: ProxyConfigurationValidator):
    ConnectionListener {
    /**
     * Waiting callbacks suspend rather than block. The mutex is not reentrant.
     */
    private val mutex: Mutex = Mutex()
    override val type: ConnectionListener.ProxyType
        get() = ConnectionListener.ProxyType.PROXY

    fun register() { networkChangeCallback.addListener(this) }
    fun unregister() { networkChangeCallback.removeListener(this) }

    override suspend fun onAvailable() {
        mutex.withLock {
            Logger.verbose(LogCategory.PROXY, "Clearing GHP proxy after a new network appeared")
            profileManagerProvider.get().clear()
        }
    }

    override suspend fun onReachabilityChanged(reachability: ReachabilityEvent) {
        mutex.withLock {
            Logger.verbose(LogCategory.PROXY, "Setting GHP proxy after a new network connected")
            profileManagerProvider.get().refresh()
            // Runs after refresh and before the firewall update, so the rules are applied once the
            // proxy port has been checked. 3_000L is passed as the wait limit, and the mutex stays
            // held during the wait.
            proxyConfigurationValidator.blockingWaitUntilProxyPortIsValid(3_000L)
            // This when is an expression, so it must cover every ReachabilityEvent. A new event
            // value stops compilation here until it is mapped.
            val networkType = when (reachability) {
                ReachabilityEvent.CELLULAR -> NetworkType.CELLULAR
                ReachabilityEvent.WIFI -> NetworkType.WIFI
            }
            Logger.verbose(
                LogCategory.PROXY,
                "Applying firewall rules after a new network connected"
            )
            firewallManager.onNetworkChanged(networkType)
        }
    }

    /**
     * Losing a network takes no action. The proxy is cleared only when onAvailable reports a new
     * network.
     */
    override suspend fun onLost() {
    }

    companion object
}
