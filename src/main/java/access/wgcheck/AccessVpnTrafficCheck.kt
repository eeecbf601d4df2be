/*
 * Checks that traffic actually flows through the tunnel. On the IO dispatcher, it builds a traffic
 * detector from the current tunnel config and waits up to 3000 ms for its result. Each outcome
 * other than success is mapped to a string resource id from TrafficCheckResources. The failure
 * result carries that id together with the tunnel byte counts read from the controller, and every
 * failure also sends one analytics event.
 */
package access.wgcheck

import androidx.annotation.StringRes
import app.analytics2.AnalyticsLogger
import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheck
import app.sylatra.MeasuredResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.vpn.tunnel.WgTunnelController
import tunnel.activity.TrafficActivityResult
import tunnel.activity.WgTunnelTrafficDetectorFactory

class AccessVpnTrafficCheck(
    private val analyticsManager: AnalyticsLogger,
    private val backendTunnelController: WgTunnelController,
    private val tunnelTrafficDetectorFactory: WgTunnelTrafficDetectorFactory,
    private val accessVpnTrafficCheckResourceProvider: TrafficCheckResources
) : ConnectivityCheck {

    /**
     * Creates and returns object of the class [CheckStateHolder] when failure is detected.
     * Failure details are logged.
     *
     * @param errorMessageResId Resource Id of the error message linked to a particular failure
     * @return Instance of the class [CheckStateHolder]
     */
    private suspend fun createAndLogFailResult(@StringRes errorMessageResId: Int): CheckStateHolder {
        analyticsManager.newEvent( "cc_access_vpn_traffic_failed" ).send()
        // The byte counts are read when the failure result is built, which is after detection has
        // ended or timed out.
        return CheckStateHolder(
            ConnectionCheckStatus.FAILED,
            MeasuredResult(backendTunnelController.getTunnelBytes(), errorMessageResId)
        )
    }

    override suspend fun performCheck(): CheckStateHolder = withContext( Dispatchers.IO ){
        val tunnelConfig = backendTunnelController.config

        // Without a tunnel config no detector is created, and the null result falls through to the
        // unknown-status branch.
        val trafficActivityResult = if ( tunnelConfig != null ) {
            tunnelTrafficDetectorFactory.createDetector( tunnelConfig ).let {
                // On timeout withTimeoutOrNull returns null, which also ends in the unknown-status
                // branch.
                withTimeoutOrNull( timeoutMillis ) {
                    it.detectNetworkTrafficActivity()
                }
            }
        }
        else { null }


        when ( trafficActivityResult ) {
            TrafficActivityResult.SUCCESS -> {
                CheckStateHolder(ConnectionCheckStatus.PASSED)
            }
            TrafficActivityResult.NO_CONNECTIVITY -> {
                createAndLogFailResult( accessVpnTrafficCheckResourceProvider.getNoConnectivityMessage() )
            }
            TrafficActivityResult.INACTIVE_TUNNEL -> {
                createAndLogFailResult( accessVpnTrafficCheckResourceProvider.getInactiveTunnelMessage() )
            }
            TrafficActivityResult.OBSOLETE_ENDPOINT_IP -> {
                createAndLogFailResult( accessVpnTrafficCheckResourceProvider.getObsoleteEndpointMessage() )
            }
            else -> {
                // This branch is reached for null, from a missing config or a timeout, and for any
                // detector result not matched above.
                createAndLogFailResult( accessVpnTrafficCheckResourceProvider.getUnknownStatusMessage() )
            }
        }
    }

    override val timeoutMillis: Long get() {
        return 3000L
    }

}
