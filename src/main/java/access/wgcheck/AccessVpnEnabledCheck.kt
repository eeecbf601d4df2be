/*
 * Passes when the tunnel controller reports the tunnel as UP or BYPASS, and otherwise sends a
 * failure analytics event and returns FAILED, all within a 1000 ms timeout.
 */
package access.wgcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import tunnel.TunnelController
import tunnel.TunnelState

class AccessVpnEnabledCheck(
    private val wgVpnController: TunnelController,
    private val analyticsManager: AnalyticsLogger
) : ConnectivityCheckWithoutDataPerformable {

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        // Any other tunnel state counts as a failure.
        val goodTunnelStates = listOf( TunnelState.BYPASS, TunnelState.UP )
        if ( goodTunnelStates.contains( wgVpnController.state ) )
            return ConnectionCheckStatus.PASSED

        analyticsManager.newEvent( "cc_access_vpn_enabled_failed" ).send()
        return ConnectionCheckStatus.FAILED
    }

    override val timeoutMillis: Long get() {
        return 1000L
    }

}
