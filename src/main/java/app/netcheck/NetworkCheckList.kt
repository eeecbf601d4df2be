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
     * Builds a new list of new items on every call. The checks keep this order, with connectivity
     * first.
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
     * Each item pairs a check with its view id, a localized label id and a fixed English name.
     * Every item below follows the same pattern.
     */
    class PrivateDnsCheckItem(privateDnsCheck: ProxyStatusCheck) : ConnectionCheck(privateDnsCheck) {
        override val timeoutMs = ViewIds.privateDnsView
        override val retryCount = StringIds.privateDnsLabel
        override val checkName = "Private Dns"
    }

    class CellOrWifiCheckItem(cellOrWifiCheck: CellOrWifiCheck) : ConnectionCheck(cellOrWifiCheck) {
        override val timeoutMs = ViewIds.cellOrWifiView
        override val retryCount = StringIds.cellOrWifiLabel
        override val checkName = "Cellular or Wifi interface"
    }

    class BackgroundDataCheckItem(backgroundDataChecker: BackgroundDataCheck) : ConnectionCheck(backgroundDataChecker) {
        override val timeoutMs = ViewIds.backgroundDataView
        override val retryCount = StringIds.backgroundDataLabel
        override val checkName = "Background data"
    }

    class AirplaneModeCheckItem(airplaneModeCheck: AirplaneModeCheck) : ConnectionCheck(airplaneModeCheck) {
        override val timeoutMs = ViewIds.airplaneModeView
        override val retryCount = StringIds.airplaneModeLabel
        override val checkName = "Airplane mode"
    }

    /**
     * Wraps an VpnStatusCheck. The VpnActiveCheck class in this package is not part of this list.
     */
    class VpnActiveCheckItem(vpnActiveCheck: VpnStatusCheck) : ConnectionCheck(vpnActiveCheck) {
        override val timeoutMs = ViewIds.vpnActiveView
        override val retryCount = StringIds.vpnInactiveLabel
        override val checkName = "Other VPNs inactive"
    }

    class ConnectivityCheckItem(networkConnectivityCheck: NetworkConnectivityCheck) : ConnectionCheck(networkConnectivityCheck) {
        override val timeoutMs = ViewIds.connectivityView
        override val retryCount = StringIds.connectivityLabel
        override val checkName = "Connectivity"
    }

    /**
     * The wrapped check's result data carries the string id chosen from the IP classification.
     */
    class IpVersionSupportCheckItem(ipVersionSupportCheck: IpVersionSupportCheck) : ConnectionCheck(ipVersionSupportCheck) {
        override val timeoutMs = ViewIds.ipVersionSupportView
        override val retryCount = StringIds.ipVersionSupportLabel
        override val checkName = "IPv4/IPv6 support"
    }
}
