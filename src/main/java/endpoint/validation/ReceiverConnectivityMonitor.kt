/*
 * Reports an endpoint-ready event to the current callback on every broadcast matching the given
 * IntentFilter. The receiver is registered once, in onEndpointStateUpdated, and later calls only
 * replace the callback. onEndpointChanged drops the callback and unregisters the receiver.
 */
package endpoint.validation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging.Logger
import intentbundle.BundleUtils
import omd.log.LogCategory

class ReceiverConnectivityMonitor(
    private val context: Context,
    private val intentFilter: IntentFilter
) : EndpointStateListener {

    /**
     * Non-null exactly while the receiver is registered; the lazy instance is reused on each
     * registration.
     */
    private var receiver: BroadcastReceiver? = null
    private val receiverLazy = lazy {
        ConnectivityBroadcastReceiver()
    }

    var listener: EndpointStateCallback? = null
        private set

    @Synchronized
    override fun onEndpointChanged() {
        listener = null
        receiver?.let { broadcastReceiver ->
            runCatching {
                context.unregisterReceiver(broadcastReceiver)
            }
            receiver = null
        }
    }

    @Synchronized
    override fun onEndpointStateUpdated(listener: EndpointStateCallback) {
        Logger.verbose(LogCategory.WG, "Registering listener")
        this.listener = listener

        if (receiver == null) {
            context.registerReceiver(receiverLazy.value, intentFilter)
            receiver = receiverLazy.value
        }
    }

    private inner class ConnectivityBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.verbose(
                LogCategory.WG,
                "on receive: ${BundleUtils.bundleToString(intent?.extras)}"
            )
            listener?.onEndpointReady()
        }
    }
}
