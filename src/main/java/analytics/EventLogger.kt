package analytics

import app.analytics2.AnalyticsLogger

/**
 * Analytics events of the WireGuard tunnel: switching between routing and bypass, and why. Where
 * a bypass started at the given time, the event carries how long it lasted.
 */
class EventLogger(private val analyticsManager: AnalyticsLogger) {

    private fun log(event: String, bypassTimestamp: Long? = null) {
        val builder = analyticsManager.newEvent(event)
        if (bypassTimestamp != null && bypassTimestamp > 0) {
            builder.withDuration(System.currentTimeMillis() - bypassTimestamp)
        }
        builder.send()
    }

    fun logDisabled() = log("wg_bypass_started")

    fun logEnabled(bypassTimestamp: Long) = log("wg_routing_started", bypassTimestamp)

    fun logTunnelStopped(bypassTimestamp: Long) = log("wg_tunnel_stopped", bypassTimestamp)

    fun logConnectivityDown() = log("wg_connectivity_down")

    fun logTunnelInactive() = log("wg_tunnel_inactive")

    fun logBypassEnded(bypassTimestamp: Long) = log("wg_bypass_ended", bypassTimestamp)
}
