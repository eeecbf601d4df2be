/*
 * Adapts the shutdown receiver to ReceiverRegistration. filter is a getter, so each read builds a
 * new IntentFilter, while receiver always returns the same instance.
 */
package com.galnovel.main.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

import app.receiver.ReceiverRegistration

class ShutdownReceiverProvider(private val shutdownReceiver: ShutdownReceiver)
    : ReceiverRegistration {

    override val filter: IntentFilter get() = ShutdownReceiver.shutdownIntentFilter()
    override val receiver: BroadcastReceiver get() = shutdownReceiver
}
