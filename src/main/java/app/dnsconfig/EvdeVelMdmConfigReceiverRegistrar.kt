/*
 * Registers a broadcast receiver, with the intent filter taken from EvdeVelJobReceiverFactory,
 * under the DNS_PLUS_MDM_CONFIG_CHANGED type of the shared registration manager, and removes it
 * again.
 */
package app.dnsconfig

import app.pelneria.EvdeVelJobReceiverFactory
import app.receiver2.BroadcastReceiverRegistrationManager
import app.receiver2.BroadcastReceiverRegistrationManager.ReceiverType.DNS_PLUS_MDM_CONFIG_CHANGED

class EvdeVelMdmConfigReceiverRegistrar(
    private val evdeVelMdmConfigChangedReceiverProvider: EvdeVelJobReceiverFactory,
    private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager
) {

    fun register() {
        broadcastReceiverRegistrationManager.register(
            type = DNS_PLUS_MDM_CONFIG_CHANGED,
            receiver = evdeVelMdmConfigChangedReceiverProvider.receiver,
            filter = evdeVelMdmConfigChangedReceiverProvider.filter
        )
    }

    /**
     * Unregisters by type alone, so whatever receiver the manager holds under this type is
     * removed.
     */
    fun unregister() {
        broadcastReceiverRegistrationManager.unregister(DNS_PLUS_MDM_CONFIG_CHANGED)
    }

}
