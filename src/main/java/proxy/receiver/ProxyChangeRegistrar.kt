/*
 * Registers and unregisters the proxy-change broadcast receiver through the registration manager.
 * Both are keyed by the PROXY_CHANGED type, so unregistering needs only that key. The receiver and
 * its filter come from the factory.
 */
package proxy.receiver

import app.receiver2.BroadcastReceiverRegistrationManager
import app.receiver2.BroadcastReceiverRegistrationManager.ReceiverType as ReceiverAction
import app.proxy.ProxyReceiverFactory

class ProxyChangeRegistrar(private val proxyChangedReceiverProvider: ProxyReceiverFactory, private val broadcastReceiverRegistrationManager: BroadcastReceiverRegistrationManager) {
    fun registerProxyChanged() {
        broadcastReceiverRegistrationManager.register(
            ReceiverAction.PROXY_CHANGED,
            proxyChangedReceiverProvider.receiver,
            proxyChangedReceiverProvider.filter
        )
    }

    fun unregisterProxyChanged() {
        broadcastReceiverRegistrationManager.unregister(ReceiverAction.PROXY_CHANGED)
    }
}
