/*
 * Relays network callbacks from NetworkTypeMonitor to registered listeners. An available network
 * triggers onReachable on each listener. A reachability change first reports a
 * BACKGROUND_REACHABILITY state change, then triggers onUnreachable on each listener. A lost
 * network triggers nothing. Removing the last listener unregisters from the monitor.
 */
package reachability

import com.galnovel.interfaces.status.StatusUpdateType
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener
import app.network2.NetworkTypeMonitor.ConnectionListener.ProxyType
import app.network2.NetworkTypeMonitor.ConnectionListener.ReachabilityEvent
import java.util.concurrent.ConcurrentLinkedQueue
import listeners.ObserverState

class BackgroundReachabilityManager(
    private val statusUpdateJobController: ObserverState,
    private val networkChangeCallback: NetworkTypeMonitor
) : ConnectionListener {
    interface Listener {
        fun onReachable()
        fun onUnreachable()
    }

    /**
     * A concurrent queue lets callbacks iterate the listeners while other threads add or remove
     * them.
     */
    private val listeners = ConcurrentLinkedQueue<Listener>()

    override suspend fun onAvailable() {
        for (listener in listeners) {
            listener.onReachable()
        }
    }

    override suspend fun onLost() {
    }

    /**
     * Every reachability event is treated as unreachable; the event's contents are not inspected.
     */
    override suspend fun onReachabilityChanged(event: ReachabilityEvent) {
        statusUpdateJobController.onStateChanged(StatusUpdateType.BACKGROUND_REACHABILITY)
        for (listener in listeners) {
            listener.onUnreachable()
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
        // Registration happens on every add, not only the first one.
        register()
    }

    fun register() {
        networkChangeCallback.addListener(this)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
        // Unregistering only when empty keeps monitor callbacks flowing while any listener
        // remains.
        if (listeners.isEmpty()) {
            unregister()
        }
    }

    fun unregister() {
        networkChangeCallback.removeListener(this)
    }

    override val type: ProxyType
        get() = ProxyType.DEFAULT
}
