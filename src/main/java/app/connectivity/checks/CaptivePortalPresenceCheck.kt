/*
 * Turns a captive-portal probe into a check status. performCheckWithoutData waits for the first
 * probe value, and on true calls reportCaptivePortal to log and send an analytics event, then
 * returns FAILED. The network-type queries run only on that failure path.
 */
package app.connectivity.checks

import app.analytics2.AnalyticsLogger
import app.captiveportal.CaptivePortalProbeSource
import omd.log.LogCategory
import app.sylatra.ConnectionCheckStatus
import app.sylatra.ConnectivityCheckWithoutDataPerformable
import app.logging.Logger.verbose
import network2.NetworkState
import kotlinx.coroutines.rx3.awaitFirst

class CaptivePortalPresenceCheck(
    private val captivePortalDetector: CaptivePortalProbeSource,
    private val analyticsManager: AnalyticsLogger,
    private val connectivityManager: NetworkState
) : ConnectivityCheckWithoutDataPerformable {

    override val timeoutMillis = 10000L

    private fun reportCaptivePortal() {
        val isCellular = connectivityManager.isCellular()
        val isWifi = connectivityManager.isWifi()
        // Cellular is tested before Wi-Fi, so if both report true the event value is "cellular";
        // if neither does, it is "other".
        val networkType = if (isCellular) "cellular" else if (isWifi) "wifi" else "other"
        val injectionInterface = when {
            isCellular -> "The captive portal is present on ${AccessType.CELLULAR.value}."
            isWifi -> "The captive portal is present on ${AccessType.WIFI.value}."
            else -> "The captive portal is present on other internet interface."
        }
        verbose(LogCategory.CC, injectionInterface)
        analyticsManager.newEvent("cc_internet_captive_portal_present").setStringValue(networkType).send()
    }

    override suspend fun performCheckWithoutData(): ConnectionCheckStatus {
        // awaitFirst suspends until the Rx source emits and keeps only that first value; a source
        // that completes without emitting makes it throw instead of returning.
        val isPortalPresent: Boolean = captivePortalDetector.probeResult().awaitFirst()

        // No analytics or log output is produced when no portal is found.
        if (isPortalPresent) {
            reportCaptivePortal()
            return ConnectionCheckStatus.FAILED
        }
        return ConnectionCheckStatus.PASSED
    }

    companion object {
        private enum class AccessType(val value: String) {
            CELLULAR("cellular"),
            WIFI("wifi"),
            OTHER("other")
        }
    }
}
