/*
 * Connectivity check that logs a warning and returns WARNING only when the network state sees an
 * active VPN while the app's own VpnActiveCheck reports none. It returns PASSED in every other
 * case, including when both report a VPN.
 */
package app.netcheck

import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import java.util.concurrent.TimeUnit
import network2.NetworkState

class VpnStatusCheck(
    private val connectivityManager: NetworkState,
    private val applicationVpnStatusChecker: VpnActiveCheck,
    private val networkCheckActivityLogger: NetworkCheckActivityLogger

) : ConnectivityCheckWithoutDataPerformable {

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {

        val otherVpnActive = connectivityManager.isVpnActive()

        if (otherVpnActive && !applicationVpnStatusChecker.isVpnActive()) {
            networkCheckActivityLogger.logOtherVpnWarning()
            return ConnectionCheckStatus.WARNING
        }

        return ConnectionCheckStatus.PASSED
    }

    /**
     * Ten seconds, that is 10000 milliseconds.
     */
    override val timeoutMillis: Long get() = TimeUnit.SECONDS.toMillis(10)

}
