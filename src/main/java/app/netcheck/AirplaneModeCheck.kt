/*
 * Reports PASSED when the checker says airplane mode is off. Otherwise it sends the
 * cc_airplane_mode_on analytics event and reports a WARNING, not a failure.
 */
package app.netcheck

import app.analytics2.AnalyticsLogger
import app.sylatra.ConnectionCheckStatus as ConnectivityCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import app.connectivity3.AirplaneModeChecker

class AirplaneModeCheck(
    private val connectivitySettingsInfoProvider: AirplaneModeChecker,
    private val analyticsManager: AnalyticsLogger,
) : ConnectivityCheckWithoutDataPerformable {

    override suspend fun performCheckWithoutData(): ConnectivityCheckStatus =
        if (!connectivitySettingsInfoProvider.isAirplaneModeOn()) {
            ConnectivityCheckStatus.PASSED
        } else {
            analyticsManager.newEvent("cc_airplane_mode_on").send()
            ConnectivityCheckStatus.WARNING
        }

    /**
     * 10000 ms is 10 seconds.
     */
    override val timeoutMillis = 10000L
}
