/*
 * Supplies the tethering receiver and its intent filter for registration. Each property read
 * builds a new object.
 */
package app.receiver2

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class TetheringReceiverProvider : ReceiverRegistration {

    override val filter: IntentFilter
        get() = TetheringReceiver.createIntentFilter()

    override val receiver: BroadcastReceiver
        get() = TetheringReceiver()

}
