package app.receiver4

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class ScreenOffRegistration : ReceiverRegistration {
    override fun getFilter(): IntentFilter = ScreenOffReceiver.createFilter()
    /**
     * Each call returns a new receiver instance.
     */
    override fun getReceiver(): BroadcastReceiver = ScreenOffReceiver()
}
