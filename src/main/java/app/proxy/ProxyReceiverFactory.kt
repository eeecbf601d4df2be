/*
 * Registration that gives the proxy-change filter and a new ProxyChangedReceiver each time
 * receiver is read.
 */
package app.proxy

import android.content.BroadcastReceiver
import app.receiver.ReceiverRegistration

class ProxyReceiverFactory : ReceiverRegistration {
    override val filter get() = ProxyChangedReceiver.createFilter()
    override val receiver: BroadcastReceiver get() = ProxyChangedReceiver()
}
