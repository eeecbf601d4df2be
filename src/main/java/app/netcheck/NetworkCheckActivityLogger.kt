/*
 * Wraps AnalyticsLogger so that each named event has its own method. Every call creates a new
 * event and sends it at once.
 */
package app.netcheck

import app.analytics2.AnalyticsLogger

class NetworkCheckActivityLogger(
    private val analyticsManager: AnalyticsLogger,
) {
    private fun logEvent(eventName: String) {
        analyticsManager.newEvent(eventName).send()
    }

    fun logIpSupportFailed() = logEvent("cc_ip_support_failed")
    fun logOtherVpnWarning() = logEvent("cc_other_vpn_warning")
    fun logPrivateDnsWarning() = logEvent("cc_private_dns_warning")
}
