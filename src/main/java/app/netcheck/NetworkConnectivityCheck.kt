/*
 * Passes when NetworkState reports a connected network. Otherwise it sends
 * cc_network_connectivity_failed and fails with the connectivity string id attached.
 */
package app.netcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectivityCheck
import app.sylatra.ConnectionCheckStatus as ConnectivityCheckStatus
import app.sylatra.ErrorCodeResult
import network2.NetworkState

class NetworkConnectivityCheck(
    private val connectivityManager: NetworkState,
    private val analyticsManager: AnalyticsLogger,
    private val networkConnectivityStringProvider: NetworkConnectivityStringProvider,
) : ConnectivityCheck {

    /**
     * Perform the check.
     */
    override suspend fun performCheck(): CheckStateHolder =
        if (connectivityManager.isNetworkConnected()) {
            // No ErrorCodeResult is attached here, so a passed result carries only its status.
            CheckStateHolder(ConnectivityCheckStatus.PASSED)
        } else {
            analyticsManager.newEvent("cc_network_connectivity_failed").send()
            CheckStateHolder(
                ConnectivityCheckStatus.FAILED,
                ErrorCodeResult(networkConnectivityStringProvider.connectivityStringId),
            )
        }

    /**
     * Every check in this package uses the same 10000 ms timeout.
     */
    override val timeoutMillis = 10000L
}
