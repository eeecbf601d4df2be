/*
 * Registration whose properties build a fresh filter and a new AppInstallReceiver on every read.
 */
package app.receiver3

import android.content.BroadcastReceiver
import android.content.IntentFilter
import app.receiver.ReceiverRegistration

class AppInstallReceiverProvider : ReceiverRegistration {
    override val filter: IntentFilter get() = AppInstallReceiver.createIntentFilter()
    override val receiver: BroadcastReceiver get() = AppInstallReceiver()
}
