/*
 * Passes tunnel state changes on to registered callbacks and remembers the last state. A new
 * listener is told the last UP or DOWN state right away, so a late listener catches up.
 * notifyState first drops references whose listener was collected and copies the live ones. It
 * then records the state and calls each copy. Only UP and DOWN are passed on. Other states are
 * logged and still stored as the last state.
 */
package app.vpn.tunnel

import timber.log.Timber
import omd.log.LogCategory
import app.logging.Logger
import com.wireguard.android.backend.Tunnel
import java.lang.ref.WeakReference

class TunnelStateNotifier {
    // Listeners are held weakly so registered callbacks do not leak
    private val listeners = mutableSetOf<WeakReference<TunnelCallbacks>>()
    private var lastState: Tunnel.State? = null

    fun addListener(listener: TunnelCallbacks) {
        Logger.verbose(LogCategory.WG, "Adding a tunnel state listener to callbacks")

        // A listener already present (by equals) is not added again and gets no replay of the last
        // state.
        if (listeners.any { it.get() == listener }) {
            Logger.verbose(LogCategory.WG, "Listener already registered in callbacks, skipping")
        } else {
            listeners.add(WeakReference(listener))
            Logger.verbose(LogCategory.WG, "Listener registered to tunnel state callbacks, notifying about the last state")
            when (lastState) {
                Tunnel.State.UP -> listener.onTunnelUp()
                Tunnel.State.DOWN -> listener.onTunnelDown()
                else -> Timber.d("Last state was other than (UP,DOWN), not notifying:$lastState")
            }
        }
    }

    fun removeListener(listener: TunnelCallbacks) {
        Logger.verbose(LogCategory.WG, "Removing a tunnel state listener")
        // Removes by equals, the same test addListener uses for duplicates.
        listeners.removeIf { it.get() == listener }
    }

    fun notifyState(newState: Tunnel.State) {
        Logger.verbose(LogCategory.WG, "Notifying: ${listeners.size} callbacks about new $newState state")
        // The copy keeps listeners that add or remove themselves during a callback from changing
        // the set being iterated.
        val tunnelStateListeners = snapshotListeners()
        // Stored before notifying, so a listener added from inside a callback is replayed the new
        // state.
        lastState = newState

        when (newState) {
            Tunnel.State.UP -> tunnelStateListeners.forEach { it.onTunnelUp() }
            Tunnel.State.DOWN -> tunnelStateListeners.forEach { it.onTunnelDown() }
            else -> Timber.d("Requested state was other than (UP,DOWN), not notifying:$newState")
        }
    }

    private fun snapshotListeners(): Set<TunnelCallbacks> {
        purgeEmptyRefs()
        return listeners.mapNotNull { it.get() }.toSet()
    }

    private fun purgeEmptyRefs() {
        val sizeBefore = listeners.size
        // Drops references whose listener was collected, e.g. 5 entries with 2 cleared leaves 3
        // and logs "2 callback(s) removed".
        listeners.removeIf { it.get() == null }
        if (listeners.size != sizeBefore) {
            Logger.verbose(LogCategory.WG, "${sizeBefore - listeners.size} callback(s) removed due to an empty weak reference")
        }
    }
}
