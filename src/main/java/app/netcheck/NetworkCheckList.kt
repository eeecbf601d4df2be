/*
 * Pairs each injected check with a ConnectionCheck subclass that adds a view id, a label string id
 * and a display name. getChecks returns them in a fixed order that differs from the constructor
 * order: connectivity, cellular or Wi-Fi, background data, airplane mode, VPN, private DNS and IP
 * support.
 */
package app.netcheck

import app.sylatra.ConnectionCheck
import app.network6.StringIds
import app.network6.ViewIds

/**
 * Defines the list of connectivity checks to run.
 */
class NetworkCheckList(
    private val networkConnectivityCheck: NetworkConnectivityCheck,
    private val backgroundDataChecker: BackgroundDataCheck,
    private val airplaneModeCheck: AirplaneModeCheck,
    private val cellOrWifiCheck: CellOrWifiCheck,
    private val vpnActiveCheck: VpnStatusCheck,
    private val privateDnsCheck: ProxyStatusCheck,
    private val ipVersionSupportCheck: IpVersionSupportCheck,
) {
    /**
     * Builds a new list and new item wrappers on each call. The wrapped checks are the same
     * injected instances every time.
     */
    fun getChecks(): List<ConnectionCheck> = listOf(
        ConnectivityCheckItem(networkConnectivityCheck),
        CellOrWifiCheckItem(cellOrWifiCheck),
        BackgroundDataCheckItem(backgroundDataChecker),
        AirplaneModeCheckItem(airplaneModeCheck),
        VpnActiveCheckItem(vpnActiveCheck),
        PrivateDnsCheckItem(privateDnsCheck),
        IpVersionSupportCheckItem(ipVersionSupportCheck),
    )

    /**
     * Places the injected ProxyStatusCheck under the private DNS view, the label and the "Private
     * Dns" name.
     */
    class PrivateDnsCheckItem(privateDnsCheck: ProxyStatusCheck) : ConnectionCheck(privateDnsCheck) {
        override val viewId = ViewIds.privateDnsView
        override val labelId = StringIds.privateDnsLabel
        override val checkName = "Private Dns"
    }

    class CellOrWifiCheckItem(cellOrWifiCheck: CellOrWifiCheck) : ConnectionCheck(cellOrWifiCheck) {
        override val viewId = ViewIds.cellOrWifiView
        override val labelId = StringIds.cellOrWifiLabel
        override val checkName = "Cellular or Wifi interface"
    }

    class BackgroundDataCheckItem(backgroundDataChecker: BackgroundDataCheck) : ConnectionCheck(backgroundDataChecker) {
        override val viewId = ViewIds.backgroundDataView
        override val labelId = StringIds.backgroundDataLabel
        override val checkName = "Background data"
    }

    class AirplaneModeCheckItem(airplaneModeCheck: AirplaneModeCheck) : ConnectionCheck(airplaneModeCheck) {
        override val viewId = ViewIds.airplaneModeView
        override val labelId = StringIds.airplaneModeLabel
        override val checkName = "Airplane mode"
    }

    /**
     * Wraps an VpnStatusCheck. The VpnActiveCheck class in this package is not part of this list.
     */
    class VpnActiveCheckItem(vpnActiveCheck: VpnStatusCheck) : ConnectionCheck(vpnActiveCheck) {
        override val viewId = ViewIds.vpnActiveView
        /**
         * The label is the inactive-VPN string, which matches the checkName "Other VPNs inactive".
         */
        override val labelId = StringIds.vpnInactiveLabel
        override val checkName = "Other VPNs inactive"
    }

    /**
     * This item comes first in getChecks.
     */
    class ConnectivityCheckItem(networkConnectivityCheck: NetworkConnectivityCheck) : ConnectionCheck(networkConnectivityCheck) {
        override val viewId = ViewIds.connectivityView
        override val labelId = StringIds.connectivityLabel
        override val checkName = "Connectivity"
    }

    class IpVersionSupportCheckItem(ipVersionSupportCheck: IpVersionSupportCheck) : ConnectionCheck(ipVersionSupportCheck) {
        override val viewId = ViewIds.ipVersionSupportView
        override val labelId = StringIds.ipVersionSupportLabel
        override val checkName = "IPv4/IPv6 support"
    }
}
