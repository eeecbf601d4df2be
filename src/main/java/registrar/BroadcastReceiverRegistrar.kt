package registrar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * Registers receivers with the app's context, with the export flags that Android 13 and later ask
 * for.
 */
class BroadcastReceiverRegistrar(private val context: Context) {
    fun register(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int) {
        context.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    fun unregister(broadcastReceiver: BroadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver)
    }
}
