/*
 * Verifies the tunnel addresses by comparing those listed in the stored VPN config with the link
 * addresses of all networks that ConnectivityManager currently reports. Config addresses that fail
 * to parse are dropped. The remaining addresses go through toPrefixPairs and the link addresses
 * through toLinkAddressPairs. The check passes only if every expected pair appears among the
 * actual ones, and an empty expected set always fails.
 */
package access.wgcheck

import android.net.ConnectivityManager
import android.net.LinkAddress
import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import app.logging.Logger
import app.wireguard2.WgConfigRepository
import omd.log.LogCategory
import com.wireguard.config.InetNetwork as IpNetwork

/**
 * Verifies that the vpn network interface has been created with addresses from the imported vpn config.
 */
class AccessWgConfigAddressCheck(
    private val wgConfigRepository: WgConfigRepository,
    private val analyticsManager: AnalyticsLogger,
    private val connectivityManager: ConnectivityManager
) : ConnectivityCheckWithoutDataPerformable {

    /**
     * Link addresses are gathered from every network, not only the VPN one, so a match may come
     * from any interface; a network without link properties contributes nothing.
     */
    private fun getAssignedLinkAddresses(): Set<LinkAddress> {
        return connectivityManager.allNetworks
            .asSequence()
            .map { network ->
                val linkProperties = connectivityManager.getLinkProperties( network )

                // These let blocks only log and pass the value through, with a null address list
                // becoming empty.
                linkProperties?.interfaceName.let { interfaceName ->
                    linkProperties?.linkAddresses.let { linkAddresses ->
                        Logger.verbose( LogCategory.CC, "link addresses for network $interfaceName: $linkAddresses" )
                        linkAddresses ?: emptyList()
                    }
                }
            }
            .flatten()
            .distinct()
            .toSet()
    }


    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        val vpnConfig = wgConfigRepository.loadVpnConfig()

        val assignedVpnConfigAddresses = vpnConfig
            ?.addresses
            ?.mapNotNull { addressStr -> runCatching { IpNetwork.parse( addressStr ) }.getOrNull() }
            ?.toSet()
            ?: emptySet()


        Logger.verbose( LogCategory.CC, "assigned vpn config addresses: $assignedVpnConfigAddresses" )

        val assignedLinkAddresses = getAssignedLinkAddresses()

        val expectedAddresses = assignedVpnConfigAddresses.toPrefixPairs()
        val actualAddresses = assignedLinkAddresses.toLinkAddressPairs()

        return if ( expectedAddresses.isNotEmpty() && actualAddresses.containsAll( expectedAddresses ) )
            ConnectionCheckStatus.PASSED
        else {
            analyticsManager.newEvent( "cc_access_tunnel_address_failed" ).send()
            ConnectionCheckStatus.FAILED
        }
    }

    override val timeoutMillis: Long get() {
        return 1000L
    }

}
