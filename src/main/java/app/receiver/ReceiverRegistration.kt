package app.receiver

import android.content.BroadcastReceiver
import android.content.IntentFilter

/**
 * Supplies a broadcast receiver together with the intent-filter to register it with.
 */
interface ReceiverRegistration {
    /**
     * Supplies a broadcast receiver function.
     */
    val receiver: BroadcastReceiver

    /**
     * Supplies an intent-filter to register the [BroadcastReceiver] with.
     */
    val filter: IntentFilter
}
