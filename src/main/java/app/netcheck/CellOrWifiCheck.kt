/*
 * Classifies the current connection as cellular, Wi-Fi or something else. Cellular is tested
 * first, so a network that reports both returns the cellular string id. Either of these cases
 * passes, with its string id attached. Any other connection gives a WARNING that carries the
 * active interface's transport types without VPN, and it sends the cc_cell_or_wifi_warning
 * analytics event.
 */
package app.netcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectivityCheck
import app.sylatra.ConnectionCheckStatus as ConnectivityCheckStatus
import app.sylatra.ErrorCodeResult
import app.sylatra.TransportTypesResult
import omd.log.LogCategory
import app.logging.Logger
import app.vpn.NetworkInterfaceInfoProvider
import network2.NetworkState

class CellOrWifiCheck(
    private val connectivityManager: NetworkState,
    private val analyticsManager: AnalyticsLogger,
    private val networkInterfaceInfoProvider: NetworkInterfaceInfoProvider,
    private val networkInterfacesStringIdProvider: NetworkInterfacesStringIdProvider,
) : ConnectivityCheck {

    override val timeoutMillis: Long
        get() = 10000L

    /**
     * Perform the check.
     */
    override suspend fun performCheck(): CheckStateHolder =
        when {
            connectivityManager.isCellular() -> CheckStateHolder(
                ConnectivityCheckStatus.PASSED,
                ErrorCodeResult(networkInterfacesStringIdProvider.cellularStringId),
            )
            connectivityManager.isWifi() -> CheckStateHolder(
                ConnectivityCheckStatus.PASSED,
                ErrorCodeResult(networkInterfacesStringIdProvider.wifiStringId),
            )
            else -> {
                val connectedNetworkInterface = networkInterfaceInfoProvider.getActiveNetworkInterface()
                // Drops the "VPN" entry so that the underlying transports are reported. When there
                // is no active interface, or its transport types are null, the result is an empty
                // list, not null.
                val transportTypes = connectedNetworkInterface?.transportTypes?.minus("VPN")
                    ?: emptyList()

                Logger.info(LogCategory.CC, "Transport types $transportTypes")

                analyticsManager.newEvent("cc_cell_or_wifi_warning").send()
                CheckStateHolder(
                    ConnectivityCheckStatus.WARNING,
                    TransportTypesResult(transportTypes),
                )
            }
        }
}
