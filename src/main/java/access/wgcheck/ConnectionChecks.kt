/*
 * Assembles the fixed list of connection checks, pairing each check implementation with a view id,
 * a label string id and a plain name. The seven checks come in through the constructor, and each
 * is wrapped in its own anonymous ConnectionCheck subclass. Callers get the list from buildChecks,
 * which caches nothing, so every call builds new wrapper objects.
 */
package access.wgcheck

import app.sylatra.ConnectionCheck
import app.network6.StringIds
import app.network6.ViewIds

/**
 * Open so that a subclass can replace buildChecks with a different list.
 */
open class ConnectionChecks(
    private val authenticationCheck: AccessAuthenticationCheck,
    private val wgConfigCheck: AccessWgConfigCheck,
    private val vpnEnabledCheck: AccessVpnEnabledCheck,
    private val wgConfigAddressCheck: AccessWgConfigAddressCheck,
    private val wgConfigDnsCheck: AccessWgConfigDnsCheck,
    private val vpnTrafficCheck: AccessVpnTrafficCheck,
    private val endpointResolutionCheck: AccessEndpointResolutionCheck
) {

    /**
     * List order follows the numbered comments, not the constructor order: endpoint resolution
     * comes sixth and VPN traffic last, although the traffic check is declared before it.
     */
    open fun buildChecks(): List<ConnectionCheck> {
        return listOf(
            // 1. Authentication
            object : ConnectionCheck(authenticationCheck) {
                // Each getter returns a constant, so the same ids come back on every read.
                override val viewId: Int
                    get() = ViewIds.authentication
                override val labelId: Int
                    get() = StringIds.authentication
                // checkName is a fixed English string, unlike labelId, which goes through
                // StringIds.
                override val checkName: String
                    get() = "Authentication"
            },
            // 2. Wgconfig check
            object : ConnectionCheck(wgConfigCheck) {
                override val viewId: Int
                    get() = ViewIds.configuration
                override val labelId: Int
                    get() = StringIds.configuration
                override val checkName: String
                    get() = "Configuration"
            },
            // 3. Vpn status
            object : ConnectionCheck(vpnEnabledCheck) {
                override val viewId: Int
                    get() = ViewIds.vpn_enabled
                override val labelId: Int
                    get() = StringIds.vpn_enabled
                override val checkName: String
                    get() = "VPN Enabled"
            },
            // 4. Wg config address check
            object : ConnectionCheck(wgConfigAddressCheck) {
                override val viewId: Int
                    get() = ViewIds.tunnel_address
                override val labelId: Int
                    get() = StringIds.tunnel_address
                override val checkName: String
                    get() = "Tunnel Address"
            },
            // 5. Wg config dns check
            object : ConnectionCheck(wgConfigDnsCheck) {
                override val viewId: Int
                    get() = ViewIds.tunnel_dns
                override val labelId: Int
                    get() = StringIds.tunnel_dns
                override val checkName: String
                    get() = "Tunnel DNS"
            },
            // 6. Endpoint resolution
            object : ConnectionCheck(endpointResolutionCheck) {
                override val viewId: Int
                    get() = ViewIds.endpoints_resolution
                override val labelId: Int
                    get() = StringIds.endpoints_resolution
                // Names match the ids one to one; for example, endpoints_resolution pairs with
                // "Endpoints Resolution".
                override val checkName: String
                    get() = "Endpoints Resolution"
            },
            // 7. Vpn traffic check
            object : ConnectionCheck(vpnTrafficCheck) {
                override val viewId: Int
                    get() = ViewIds.vpn_traffic
                override val labelId: Int
                    get() = StringIds.vpn_traffic
                override val checkName: String
                    get() = "VPN Traffic"
            }
        )
    }
}
