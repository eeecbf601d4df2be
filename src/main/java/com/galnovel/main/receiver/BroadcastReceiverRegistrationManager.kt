/*
 * Keeps a map from receiver type to the receiver registered for it on one context, so each type is
 * registered at most once and can later be unregistered by type. Both register and unregister lock
 * on that map, so calls from different threads see a consistent set of entries. Unregistering with
 * no types clears every entry. When the platform rejects an unregister, the error is logged and
 * not rethrown, and the entry is still dropped.
 */
package com.galnovel.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import app.logging.Logger

/**
 * Manages registration and unregistration of receivers.
 */
class BroadcastReceiverRegistrationManager(context: Context) {
    private val appContext: Context = context

    /**
     * The public methods guard this map with synchronized(registeredReceivers), and the private
     * helpers assume the caller already holds that lock.
     */
    private val registeredReceivers = mutableMapOf<ReceiverType, BroadcastReceiver>()

    /**
     * The type of the registered receiver. At most one receiver of each type is registered at a time.
     */
    enum class ReceiverType {
        APP_INSTALL,
        SCREEN_OFF,
        LOCALE_CHANGED,
        SHUTDOWN
    }

    private fun isRegistered(receiverType: ReceiverType) = registeredReceivers.containsKey(receiverType)

    /**
     * Tries to register the [broadcastReceiver] with the [intentFilter] of the [receiverType].
     * @return whether the receiver has been actively registered.
     */
    fun register(receiverType: ReceiverType,
                 broadcastReceiver: BroadcastReceiver,
                 intentFilter: IntentFilter): Boolean = synchronized(registeredReceivers) {
        // A second call for a type already in the map returns false even when a different receiver
        // instance is passed; the first receiver stays registered.
        if (!isRegistered(receiverType)) {
            appContext.registerReceiver(broadcastReceiver, intentFilter)
            // The entry is added only after registerReceiver returns, so if registration throws,
            // the type stays unregistered and can be tried again.
            registeredReceivers[receiverType] = broadcastReceiver

            Logger.v("registered receivers: %s", registeredReceivers)

            // the single receiver was registered.
            true
        } else {
            Logger.w("Receiver %s already registered, skipping.", broadcastReceiver.javaClass.simpleName)
            false
        }
    }

    /**
     * A type with no entry is skipped inside unregisterReceiverType, and its remove does nothing.
     * For example, unregister(SCREEN_OFF) on a map holding only APP_INSTALL changes nothing.
     */
    fun unregister(vararg receiverTypes: ReceiverType) = synchronized(registeredReceivers) {
        if (receiverTypes.isEmpty()) {
            unregisterAll()
        } else {
            for (receiverType in receiverTypes) {
                unregisterReceiverType(receiverType)

                registeredReceivers.remove(receiverType)
            }
        }
    }

    private fun unregisterAll() {
        // Removing through the iterator deletes the current key while looping; calling
        // registeredReceivers.remove inside a loop over keys would throw
        // ConcurrentModificationException.
        with(registeredReceivers.keys.iterator()) {
            forEach { receiverType: ReceiverType ->
                unregisterReceiverType(receiverType)

                remove()
            }
        }
    }

    private fun unregisterReceiverType(receiverType: ReceiverType) {
        val receiver: BroadcastReceiver = registeredReceivers[receiverType] ?: return

        unregisterQuietly(receiver)
    }

    private fun unregisterQuietly(receiver: BroadcastReceiver) {
        try {
            appContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Logger.e(e, "Could not unregister receiver %s", receiver.javaClass.getSimpleName())
        }
    }
}
