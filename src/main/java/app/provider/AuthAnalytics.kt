/*
 * Sends sign-in lifecycle events (started, cancelled, failed, successful) through the logger, each
 * tagged with an idp parameter holding the provider's enum name.
 */
package app.provider

import app.analytics2.AnalyticsLogger
import capabilities.AuthProvider

open class AuthAnalytics(open val authType: AuthProvider, open val analyticsManager: AnalyticsLogger) {
    companion object

    /**
     * Every public tracker goes through here, so the idp tag is attached in one place.
     */
    private fun trackEvent(event: String) {
        analyticsManager.newEvent(event)
            .setStringParam("idp", authType.name)
            .send()
    }

    open fun trackCancelled() {
        trackEvent("idp_auth_cancelled")
    }

    open fun trackFailed() {
        trackEvent("idp_auth_failed")
    }

    open fun trackStarted() {
        trackEvent("idp_auth_started")
    }

    open fun trackSuccessful() {
        trackEvent("idp_auth_successful")
    }
}
