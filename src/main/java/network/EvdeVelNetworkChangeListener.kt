package network

import app.evdevel.EvdeVelController
import app.network2.NetworkTypeMonitor
import app.network2.NetworkTypeMonitor.ConnectionListener.ProxyType
import app.network2.NetworkTypeMonitor.ConnectionListener.ReachabilityEvent

/**
 * The DNS+ (SAL) VPN's network change listener: when a network connects, the VPN is started again
 * if it should be running and is not.
 */
class EvdeVelNetworkChangeListener(
    private val networkChangeCallback: NetworkTypeMonitor,
    private val evdeVelController: EvdeVelController
) : DnsPlusNetworkChangeListener, NetworkTypeMonitor.ConnectionListener {

    override val type = ProxyType.SAL

    override fun register() = networkChangeCallback.addListener(this)

    override fun unregister() = networkChangeCallback.removeListener(this)

    override suspend fun onAvailable() {}

    override suspend fun onReachabilityChanged(event: ReachabilityEvent) = evdeVelController.start()

    override suspend fun onLost() {}
}
