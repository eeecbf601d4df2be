/*
 * Keeps one BroadcastReceiver per ReceiverType and forwards registration changes to
 * BroadcastReceiverRegistrar. Both public calls lock the map, so a check and its update cannot
 * interleave. A receiver is recorded only after the registrar call returns, and calling unregister
 * with no types releases every tracked receiver.
 */
package com.galnovel.dcm.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.logging.Logger
import registrar.BroadcastReceiverRegistrar

internal class BroadcastReceiverRegistrationManager(private val broadcastReceiverRegistrar: BroadcastReceiverRegistrar) {

    /**
     * The presence of a key is what counts as registered for that type.
     */
    private val receivers = mutableMapOf<ReceiverType, BroadcastReceiver>()

    private fun isRegistered(receiverType: ReceiverType): Boolean {
        return receivers.containsKey(receiverType)
    }

    private fun unregisterAll() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // key set.
        val iterator = receivers.keys.iterator()
        iterator.forEachRemaining {
            unregisterReceiver(it)
            iterator.remove()
        }
    }

    private fun unregisterReceiver(receiverType: ReceiverType) {
        receivers[receiverType]?.let { unregisterFromRegistrar(it) }
    }

    private fun unregisterFromRegistrar(broadcastReceiver: BroadcastReceiver) {
        broadcastReceiverRegistrar.unregister(broadcastReceiver)
    }

    fun register(
            receiverType: ReceiverType,
            broadcastReceiver: BroadcastReceiver,
            intentFilter: IntentFilter,
            flags: Int
    ): Boolean = synchronized(receivers) {
        // A repeat call for the same type returns false and skips the registrar, even when given
        // another receiver instance.
        return if (!isRegistered(receiverType)) {
            broadcastReceiverRegistrar.register(broadcastReceiver, intentFilter, flags)
            receivers[receiverType] = broadcastReceiver
            Logger.debug("registered receivers: %s", receivers)
            true
        } else {
            Logger.w("Receiver %s already registered, skipping.", broadcastReceiver.javaClass.simpleName)
            false
        }
    }

    fun unregister(vararg receiverTypes: ReceiverType) = synchronized(receivers) {
        if (receiverTypes.isEmpty()) {
            unregisterAll()
        } else {
            // Types that were never registered pass quietly through both steps.
            receiverTypes.forEach {
                unregisterReceiver(it)
                receivers.remove(it)
            }
        }

    }

    enum class ReceiverType {
        TETHERING, AP_STATE, SIM_STATE, SHUTDOWN
    }
}
