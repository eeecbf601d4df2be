/*
 * Maps each kind of traffic-check failure to a string resource id, which AccessVpnTrafficCheck
 * puts into its failure result.
 */
package access.wgcheck

import androidx.annotation.StringRes
import app.network6.StringIds

class TrafficCheckResources {

    @StringRes fun getInactiveTunnelMessage(): Int = StringIds.inactive_tunnel
    @StringRes fun getNoConnectivityMessage(): Int = StringIds.no_connectivity
    @StringRes fun getUnknownStatusMessage(): Int = StringIds.unknown_status
    @StringRes fun getObsoleteEndpointMessage(): Int = StringIds.obsolete_endpoint

}
