package app.receiver3

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

/**
 * Every getReceiver call creates a new receiver instance.
 */
class AppInstallReceiverProvider : ReceiverRegistration.SystemAction {
    override fun getFilter(): IntentFilter = AppInstallReceiver.createIntentFilter()
    override fun getReceiver(): BroadcastReceiver = AppInstallReceiver()
}
