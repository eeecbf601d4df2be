/*
 * Factory functions that build AuthAnalytics preset to Azure or Okta, so every event sent through
 * the given logger carries that provider's name.
 */
package app.provider

import app.analytics2.AnalyticsLogger
import capabilities.AuthProvider

interface AnalyticsProvider {
    companion object {
        fun createAzureAnalytics(analyticsManager: AnalyticsLogger): AuthAnalytics {
            return AuthAnalytics(AuthProvider.AZURE, analyticsManager)
        }

        fun createOktaAnalytics(analyticsManager: AnalyticsLogger): AuthAnalytics {
            return AuthAnalytics(AuthProvider.OKTA, analyticsManager)
        }
    }
}
