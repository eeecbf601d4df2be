/*
 * Plain data classes that describe one diagnostic snapshot: device settings, VPN configurations,
 * network interfaces, carrier details and connectivity check results. They are nested so the whole
 * tree can be serialized at once.
 */
package app.vpn

import capabilities.ServiceCapabilities
import subscriber.SubscriberInfo
import com.galnovel.lorrotro.wireguard.data.model.VpnConfig
import java.net.InetAddress

data class ExportData(
    val backgroundDataRestrictionState: String,
    val isAirplaneModeOn: Boolean,
    val wgVpnConfig: VpnConfig?,
    val dnspConfig: com.galnovel.lorrotro.evdevel.data.model.VpnConfig?,
    val activeInterface: NetworkInterface?,
    val allInterfaces: List<NetworkInterface>,
    val vpnSettings: ServiceCapabilities.Lorrotro.Vpn,
    val carrierInfo: SubscriberInfo,
    val connectivityCheckStates: Map<String, List<Check>>
) {
    /**
     * One network as read from the system; its lists are empty and its name is "UNKNOWN" when the
     * system returns no data.
     */
    data class NetworkInterface(
        val capabilities: List<String>,
        val transportTypes: List<String>,
        val name: String,
        val ipAddresses: List<String>,
        val routes: List<RouteData>
    ) {
        data class RouteData(
            val destination: String,
            val gateway: InetAddress?
        )
    }

    data class Check(
        val name: String,
        val state: String,
        val moreInfoInScreen: String?,
        val moreInfoInDialog: String?
    )
}
