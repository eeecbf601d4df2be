/*
 * Supplies the shutdown receiver and its filter for registration. Each property read builds a new
 * receiver and a new filter.
 */
package app.receiver2

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class ShutdownReceiverProvider() : ReceiverRegistration {

    override val filter: IntentFilter
        get() = ShutdownReceiver.createIntentFilter()

    override val receiver: BroadcastReceiver
        get() = ShutdownReceiver()

}
