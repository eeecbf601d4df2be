/*
 * Builds a NetworkInterfaceRequest from three values: the tunnel controller's current guid, the
 * current network type and the packet as Base64. The guid is null when there is no current state.
 */
package activitytimer

import app.tunnel.TunnelController
import dns.model.NetworkInterfaceRequest
import network3.NetworkTypeResolver
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket as Packet

open class RequestContextBuilder(
    private val userDataStorage: TunnelController,
    private val networkInterfaceInfoProvider: NetworkTypeResolver
) {
    open fun createRequestContext(request: Packet) =
            NetworkInterfaceRequest(
                userDataStorage.currentState?.guid,
                networkInterfaceInfoProvider.currentNetworkType(),
                request.toBase64()
            )
}
