/*
 * Sends click analytics for the VPN priming screen. Each event name is prefixed with a tag chosen
 * from the VPN type in the capabilities. Both tracking methods send nothing when the type maps to
 * no prefix.
 */
package vpn.priming

import app.analytics2.AnalyticsLogger
import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities

class PrimingAnalytics(
    private val analyticsManager: AnalyticsLogger,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
) {
    companion object

    // Event prefix for the VPN gateway type; null when the type is not tracked.
    private fun gatewayPrefix(): String? {
        return when (serviceCapabilitiesRepository.getCapabilities().lorrotro.vpn.type) {
            ServiceCapabilities.Lorrotro.Vpn.VpnType.WG -> "WG"
            ServiceCapabilities.Lorrotro.Vpn.VpnType.SAL -> "SAL"
            else -> null
        }
    }

    fun trackAnimation(
        event: String,
        isAnimationRunning: String,
        duration: Long,
    ) {
        // For example, event "close" with type WG is sent as "WG_close", carrying the duration and
        // the running-state string.
        gatewayPrefix()?.let { prefix ->
            analyticsManager
                .clickEvent("${prefix}_$event")
                .withDuration(duration)
                .setStringParam("animation running", isAnimationRunning)
                .send()
        }
    }

    fun trackEvent(
        event: String,
    ) {
        // This sends the same prefixed name as trackAnimation but with no extra parameters.
        gatewayPrefix()?.let { prefix ->
            analyticsManager
                .clickEvent("${prefix}_$event")
                .send()
        }
    }
}
