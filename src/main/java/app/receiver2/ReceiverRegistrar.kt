/*
 * Wires the four receiver providers and the usage reporting network callbacks into the
 * registration manager as one start/stop pair. registerAll reads each provider's receiver and
 * filter and registers them under a fixed type. unregisterAll releases those same four types and
 * then the network callbacks, leaving any other types in the manager untouched.
 */
package app.receiver2

import app.database2.UsageNetworkCallbacks as UsageReportingNetworkCallbackHandler

open class ReceiverRegistrar(
    private val apStateChangeReceiverProvider: ApStateReceiverProvider,
    private val shutdownReceiverProvider: ShutdownReceiverProvider,
    private val simStateChangeReceiverProvider: SimStateReceiverProvider,
    private val tetheringReceiverProvider: TetheringReceiverProvider,
    private val usageReportingNetworkCallbackHandler: UsageReportingNetworkCallbackHandler,
    private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager
) {

    open fun registerAll() {
        // The manager skips a type that is already registered, so calling registerAll twice does
        // not register duplicates for these four types. The network callback handler is still
        // called again.
        listOf(
            BroadcastReceiverRegistrationManager.ReceiverType.AP_STATE to apStateChangeReceiverProvider,
            BroadcastReceiverRegistrationManager.ReceiverType.SHUTDOWN to shutdownReceiverProvider,
            BroadcastReceiverRegistrationManager.ReceiverType.TETHERING to tetheringReceiverProvider,
            BroadcastReceiverRegistrationManager.ReceiverType.SIM_STATE to simStateChangeReceiverProvider,
        ).forEach { (type, provider) ->
            broadcastReceiverRegistrationManager.register(type, provider.receiver, provider.filter)
        }

        usageReportingNetworkCallbackHandler.register()
    }

    open fun unregisterAll() {
        // The types are passed explicitly because calling unregister with none would drop every
        // receiver in the manager, including ones registered elsewhere.
        broadcastReceiverRegistrationManager.unregister(
            BroadcastReceiverRegistrationManager.ReceiverType.AP_STATE,
            BroadcastReceiverRegistrationManager.ReceiverType.SHUTDOWN,
            BroadcastReceiverRegistrationManager.ReceiverType.TETHERING,
            BroadcastReceiverRegistrationManager.ReceiverType.SIM_STATE
        )

        usageReportingNetworkCallbackHandler.unregister()
    }

}
