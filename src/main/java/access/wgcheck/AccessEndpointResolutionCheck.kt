/*
 * Checks that every peer endpoint in the stored VPN config resolves through DNS. The check loads
 * the config and turns each peer endpoint into a host name. It then resolves the names one by one,
 * splitting its own timeout evenly among them. It fails when there are no peers or when any lookup
 * fails, and each failure path sends the same analytics event before returning FAILED.
 */
package access.wgcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import app.logging.Logger
import app.wireguard2.WgConfigRepository
import omd.log.LogCategory
import network3.DnsResolver
import wgutil.WgHelper

class AccessEndpointResolutionCheck(
    private val wgConfigRepository: WgConfigRepository,
    private val wgHelper: WgHelper,
    private val dnsResolver: DnsResolver,
    private val analyticsManager: AnalyticsLogger
) : ConnectivityCheckWithoutDataPerformable {

    private suspend fun getPeerHostNames(): List<String> {
        val vpnConfig = wgConfigRepository.loadVpnConfig()

        // A missing config or a missing peer list yields an empty list, which the caller treats as
        // a failure.
        return vpnConfig?.vpnPeers
            ?.map { it.endpoint }
            ?.map { peerEndpoint -> wgHelper.toHostName( peerEndpoint ) }
            ?.toList()
            ?: emptyList()
    }

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        val peerHostNames = getPeerHostNames()

        if ( peerHostNames.isEmpty() ) {
            Logger.assertion(LogCategory.CC, "No peer host names in the VPN config, nothing to resolve.")
            analyticsManager.newEvent( "cc_access_endpoint_resolution_failed" ).send()
            return ConnectionCheckStatus.FAILED
        }

        // distribute timeout between all peers, to make sure that the first one does
        // not swap the whole timeout interval and block resolving for remaining peers
        val perPeerTimeoutMs = timeoutMillis / peerHostNames.size

        // With the 5000 ms timeout and 3 peers, integer division gives each lookup 1666 ms.
        Logger.verbose(LogCategory.CC, "Peers count = ${peerHostNames.size}, timeout per peer = ${perPeerTimeoutMs}ms" )

        peerHostNames.forEach {
            // The check stops at the first host name that does not resolve, so later peers are
            // never tried.
            if ( dnsResolver.resolve( it, perPeerTimeoutMs ) != DnsResolver.LookupResult.SUCCESS ) {
                analyticsManager.newEvent( "cc_access_endpoint_resolution_failed" ).send()
                return ConnectionCheckStatus.FAILED // at least one host name is not resolved
            }
        }

        return ConnectionCheckStatus.PASSED
    }

    override val timeoutMillis: Long get() {
        return 5000L
    }

}
