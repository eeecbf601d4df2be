/*
 * A VPN counts as active when the permission session's service state is active, or when the tunnel
 * state is BYPASS or UP.
 */
package app.netcheck

import app.permission.PermissionSession
import tunnel.TunnelController
import tunnel.TunnelState

class VpnActiveCheck(
    private val wgVpnController: TunnelController,
    private val evdeVelController: PermissionSession,
) {

    private val isEvdeVelActive: Boolean
        get() = evdeVelController.service.state.isActive()

    private val isWgVpnActive: Boolean
        get() = wgVpnController.state in listOf(TunnelState.BYPASS, TunnelState.UP)

    fun isVpnActive() = isEvdeVelActive || isWgVpnActive
}
