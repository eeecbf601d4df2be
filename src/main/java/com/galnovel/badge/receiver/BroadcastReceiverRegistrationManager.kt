/*
 * Tracks the broadcast receivers registered through the injected registrar, keyed by ReceiverType,
 * so each type is registered at most once. Registration and unregistration both lock on the
 * receivers map, which keeps the system registration and the map entry in step across threads.
 * Calling unregisterReceivers with no arguments unregisters and forgets every tracked receiver.
 */
package com.galnovel.badge.receiver

import registrar.BroadcastReceiverRegistrar
import android.content.BroadcastReceiver
import android.content.IntentFilter
import com.galnovel.badge.log.Feature
import logging.FeatureLogger

internal class BroadcastReceiverRegistrationManager(
    private val broadcastReceiverRegistrar: BroadcastReceiverRegistrar
) {

    /**
     * Holds the single registered receiver per type and also serves as the lock for every read and
     * write of it.
     */
    private val receivers = mutableMapOf<ReceiverType, BroadcastReceiver>()

    /**
     * Returns true after registering, or false when the type already has a receiver, in which case
     * the new receiver is never registered.
     */
    fun registerReceiver(
        receiverType: ReceiverType,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter,
        flags: Int
    ) = synchronized(receivers) {
        if (!isRegistered(receiverType)) {
            broadcastReceiverRegistrar.register(broadcastReceiver, intentFilter, flags)
            receivers[receiverType] = broadcastReceiver
            FeatureLogger.log(Feature.EMPLOYEE_BADGE, "registered receivers: %s", receivers)
            true
        } else {
            FeatureLogger.log(
                Feature.EMPLOYEE_BADGE,
                "Receiver %s already registered, skipping.",
                broadcastReceiver::class.simpleName
            )
            false
        }
    }

    fun unregisterReceivers(vararg receiverTypes: ReceiverType) {
        synchronized(receivers) {
            // An empty vararg means every tracked receiver is unregistered.
            if (receiverTypes.isEmpty()) {
                unregisterAll()
            } else {
                // A type with no map entry is skipped by unregisterReceiver, and its remove simply
                // returns null.
                receiverTypes.forEach {
                    unregisterReceiver(it)
                    receivers.remove(it)
                }
            }
        }
    }

    /**
     * Runs only from unregisterReceivers, so the map lock is already held.
     */
    private fun unregisterAll() {
        // Removing through the iterator keeps the map consistent while iterating over it.
        val iterator = receivers.keys.iterator()
        iterator.forEachRemaining {
            unregisterReceiver(it)
            iterator.remove()
        }
    }

    private fun unregisterReceiver(receiverType: ReceiverType) {
        receivers[receiverType]?.let {
            unregisterFromSystem(it)
        }
    }

    private fun unregisterFromSystem(receiver: BroadcastReceiver) {
        broadcastReceiverRegistrar.unregister(receiver)
    }

    private fun isRegistered(receiverType: ReceiverType) =
        receivers.containsKey(receiverType)

    enum class ReceiverType {
        NFC_STATE,
    }
}
