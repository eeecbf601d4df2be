/*
 * Supplies the SIM state receiver and its intent filter for registration. Each property read
 * builds a new object.
 */
package app.receiver2

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class SimStateReceiverProvider : ReceiverRegistration {

    override val filter: IntentFilter
        get() = SimStateReceiver.createIntentFilter()

    override val receiver: BroadcastReceiver
        get() = SimStateReceiver()

}
