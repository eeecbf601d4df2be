package app.dnsconfig

import app.pelneria.EvdeVelJobReceiverFactory
import app.receivers.BroadcastReceiverRegistrationManager
import app.receivers.ReceiverAction.DNS_PLUS_MDM_CONFIG_CHANGED

class EvdeVelMdmConfigReceiverRegistrar(
    private val evdeVelMdmConfigChangedReceiverProvider: EvdeVelJobReceiverFactory,
    private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager
) {

    fun register() {
        // Pair with unregister(); both identify this registration only by the action constant.
        broadcastReceiverRegistrationManager.registerReceiver(
            action = DNS_PLUS_MDM_CONFIG_CHANGED,
            receiver = evdeVelMdmConfigChangedReceiverProvider.receiver,
            receiverFilter = evdeVelMdmConfigChangedReceiverProvider.filter
        )
    }

    /**
     * Removes the registration by action alone, so it must use the same constant as register().
     */
    fun unregister() {
        broadcastReceiverRegistrationManager.unregisterReceiver(DNS_PLUS_MDM_CONFIG_CHANGED)
    }

}
