/*
 * Reports PASSED unless NetworkState says background data is restricted. In that case it sends the
 * cc_background_data_restricted event and reports FAILED, so this condition counts as a failure
 * rather than a warning.
 */
package app.netcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus as ConnectivityCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import network2.NetworkState

class BackgroundDataCheck(
    private val connectivityManager: NetworkState,
    private val analyticsManager: AnalyticsLogger,
) : ConnectivityCheckWithoutDataPerformable {

    override suspend fun performCheckWithoutData(): ConnectivityCheckStatus =
        if (!connectivityManager.isBackgroundRestricted()) {
            ConnectivityCheckStatus.PASSED
        } else {
            analyticsManager.newEvent("cc_background_data_restricted").send()
            ConnectivityCheckStatus.FAILED
        }

    override val timeoutMillis = 10000L
}
