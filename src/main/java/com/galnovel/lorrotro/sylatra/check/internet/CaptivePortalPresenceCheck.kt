/*
 * Runs a check that returns FAILED when the detector reports a captive portal and PASSED
 * otherwise. On failure it also writes a log line and sends an analytics event, each naming the
 * interface type. The detector is asked once per execute call, and connectivity is queried only on
 * the failure path.
 */
package com.galnovel.lorrotro.sylatra.check.internet

import analytics.AnalyticsManager
import captiveportal.CaptivePortalDetector
import com.galnovel.lorrotro.sylatra.model.SylaTraCheck
import com.galnovel.lorrotro.sylatra.model.SylaTraCheckState
import com.galnovel.lorrotro.log.Feature
import connectivity.NetworkConnectivity
import featurelog.FeatureLogger

class CaptivePortalPresenceCheck(
        private val captivePortalDetector: CaptivePortalDetector,
        private val analyticsManager: AnalyticsManager,
        private val connectivityManager: NetworkConnectivity
) : SylaTraCheck {

    companion object {
        enum class InterfaceType(val value: String) {
            CELLULAR("cellular"),
            WIFI("wifi"),
            OTHER("other")
        }
    }

    private fun reportCaptivePortalPresent() {
        val isCellular = connectivityManager.isCellular()
        val isWifi = connectivityManager.isWifi()

        // Cellular is tested before wifi, so the cellular text wins if both are true. The next
        // when keeps the same order so the log text and the analytics label agree.
        val interfaceTypeDescription = when {
            isCellular -> "The captive portal is present on cellular."
            isWifi -> "The captive portal is present on wifi."
            else -> "The captive portal is present on other internet interface."
        }

        val interfaceType = when {
            isCellular -> InterfaceType.CELLULAR
            isWifi -> InterfaceType.WIFI
            else -> InterfaceType.OTHER
        }
        FeatureLogger.log(Feature.CC, interfaceTypeDescription)

        analyticsManager.track("cc_internet_captive_portal_present")
                .label(interfaceType.value)
                .send()
    }

    override suspend fun execute(): SylaTraCheckState {
        return if (captivePortalDetector.isCaptivePortalPresent()) {
            reportCaptivePortalPresent()
            SylaTraCheckState.FAILED
        } else {
            SylaTraCheckState.PASSED
        }
    }

    /**
     * Ten seconds, in milliseconds.
     */
    override fun getTimeoutMillis() = 10000L
}
