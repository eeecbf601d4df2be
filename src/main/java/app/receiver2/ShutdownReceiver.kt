/*
 * Reacts to the device shutdown broadcast by setting the shared shutdown flag and then triggering
 * the capability controller with DEVICE_SHUTDOWN. Both fields are lateinit, so they must be
 * injected before onReceive runs.
 */
package app.receiver2

import javax.inject.Provider
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.lanroro.api.CapabilityTrigger
import app.lanroro.api.ServiceCapabilityController
import javax.inject.Inject

class ShutdownReceiver: ConnectivityReceiverBase() {

    @Inject
    lateinit var dataUsageCollectorProvider: Provider<ServiceCapabilityController>
    @Inject
    lateinit var shutdownStateInfoProvider: ShutdownStateInfo

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // The flag is set before the trigger, so anything the trigger runs already sees
        // shuttingDown as true.
        shutdownStateInfoProvider.shuttingDown = true
        // The controller is fetched from the Provider at receive time, not at injection time.
        val dataUsageCollector = dataUsageCollectorProvider.get()
        dataUsageCollector.onTrigger(CapabilityTrigger.DEVICE_SHUTDOWN)
    }

    companion object {
        fun createIntentFilter() = IntentFilter().apply {
            addAction(Intent.ACTION_SHUTDOWN)
            priority = 999
        }
    }

}
