/*
 * Pairs the screen-off filter with its receiver; each read builds a new filter and a new receiver.
 */
package app.receiver4

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class ScreenOffRegistration : ReceiverRegistration {
    override val filter: IntentFilter get() = ScreenOffReceiver.createFilter()
    override val receiver: BroadcastReceiver get() = ScreenOffReceiver()
}
