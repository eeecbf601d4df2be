/*
 * Tracks at most one registered BroadcastReceiver per ReceiverType and registers or unregisters
 * them with the given Context. The receivers map is the shared state, and both register and
 * unregister lock on it. A type is therefore either absent or mapped to the exact instance passed
 * to registerReceiver, and that same instance is later passed to unregisterReceiver.
 */
package app.receiver2

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

class BroadcastReceiverRegistrationManager(private val context: Context) {

    enum class ReceiverType {

        TETHERING,
        AP_STATE,
        SIM_STATE,
        SHUTDOWN,
        PROXY_CHANGED,
        DNS_PLUS_MDM_CONFIG_CHANGED,
        WG_MDM_CONFIG_CHANGED

    }

    private val receivers = mutableMapOf<ReceiverType, BroadcastReceiver>()

    /**
     * If the type is already mapped, this returns false and leaves the existing receiver in place.
     * The check and the put happen under one lock, so two concurrent calls for the same type
     * cannot both register.
     */
    fun register(type: ReceiverType, receiver: BroadcastReceiver, filter: IntentFilter): Boolean {
        synchronized(receivers) {
            if (!isRegistered(type)) {
                // The receiver is registered before it is recorded, so if registerReceiver throws,
                // the map stays unchanged.
                context.registerReceiver(receiver, filter)
                receivers[type] = receiver
                Timber.v("registered receivers: %s", receivers)
                return true
            } else {
                Timber.w("Receiver %s already registered, skipping.", receiver.javaClass.simpleName)
                return false
            }
        }
    }

    fun unregister(vararg types: ReceiverType) {
        synchronized(receivers) {
            // An empty vararg means unregister every tracked type.
            if (types.isEmpty()) {
                unregisterAll()
            } else {
                types.forEach {
                    unregisterByType(it)
                    // The entry is removed even when unregistering failed or the type was never
                    // registered.
                    receivers.remove(it)
                }
            }
        }
    }

    private fun isRegistered(type: ReceiverType): Boolean {
        return receivers.containsKey(type)
    }

    private fun unregisterAll() {
        val iterator = receivers.keys.iterator()
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // keys.
        iterator.forEachRemaining { type ->
            unregisterByType(type)
            iterator.remove()
        }
    }

    private fun unregisterByType(type: ReceiverType) {
        receivers[type]?.let {
            unregisterReceiver(it)
        }
    }

    private fun unregisterReceiver(receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Could not unregister receiver %s", receiver::class.java.simpleName)
        }
    }

}
