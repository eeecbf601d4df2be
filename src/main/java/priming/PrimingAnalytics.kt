/*
 * Sends analytics for the notification priming screen. Button taps go as click events, while
 * accepting or declining priming goes as a plain new event. Each call builds its event and sends
 * it at once.
 */
package priming

import app.analytics2.AnalyticsLogger

class PrimingAnalytics(private val analyticsManager: AnalyticsLogger) {
    private fun trackEvent(eventName: String) =
        analyticsManager.clickEvent(eventName).send()

    private fun trackPrimingEvent(eventName: String) =
        analyticsManager.newEvent(eventName).send()

    fun trackAllowClicked() = trackEvent("notifications_allow_button")
    fun trackBackClicked() = trackEvent("notifications_back")
    fun trackPrimingDeclined() = trackPrimingEvent("notifications_priming_declined")
    fun trackPrimingAccepted() = trackPrimingEvent("notifications_priming_accepted")
    fun trackNotNowClicked() = trackEvent("notifications_not_now")
}
