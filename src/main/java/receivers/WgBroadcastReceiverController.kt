/*
 * Makes a restrictions receiver on attach and hands it to the registration manager under the
 * WG_MDM_CONFIG_CHANGED key. Detach unregisters by that same key, so the manager, not this class,
 * keeps the receiver.
 */
package receivers

import app.receiver2.BroadcastReceiverRegistrationManager
import app.receiver2.BroadcastReceiverRegistrationManager.ReceiverType.WG_MDM_CONFIG_CHANGED
import app.restrictions.ApplicationRestrictionsReceiver
import listeners.ReconfigurationListener

/**
 * The WireGuard VPN's broadcast receivers: while attached, a change of the managed configuration
 * schedules the VPN's reconfiguration job.
 */
class WgBroadcastReceiverController(
    private val wgJobController: ReconfigurationListener,
    private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager
) : BroadcastReceiverController {

    override fun attach() {
        // A fresh receiver is made on each attach and registered with the filter that
        // ApplicationRestrictionsReceiver declares.
        val receiver = object : ApplicationRestrictionsReceiver() {
            override fun onRestrictionsChanged() = wgJobController.scheduleJob()
        }
        broadcastReceiverRegistrationManager.register(WG_MDM_CONFIG_CHANGED, receiver, ApplicationRestrictionsReceiver.intentFilter)
    }

    override fun detach() = broadcastReceiverRegistrationManager.unregister(WG_MDM_CONFIG_CHANGED)
}
