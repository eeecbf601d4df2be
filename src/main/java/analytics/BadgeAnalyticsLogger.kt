/*
 * Sends the badge screen's analytics events through the shared AnalyticsLogger, each built as a
 * click, error or plain event and logged at once.
 */
package analytics

import app.analytics2.AnalyticsLogger
import uimodel.BadgeUiState

/**
 * The badge screen's analytics events.
 */
class BadgeAnalyticsLogger(private val analyticsLogger: AnalyticsLogger) {
    fun logAction(badgeUiState: BadgeUiState) {
        // The item name is the UI state's class name, so renaming a state class changes the
        // reported value.
        analyticsLogger.clickEvent("badge_action").setItemName(badgeUiState.javaClass.simpleName).log()
    }

    fun logAuthenticationDuration(durationMs: Long) {
        analyticsLogger.newEvent("badge_authentication").addLongParam("duration_ms", durationMs).log()
    }

    fun logRemoveBadge() {
        analyticsLogger.clickEvent("badge_remove").log()
    }

    fun logActivationError() {
        analyticsLogger.errorEvent("badge_activation_error").log()
    }

    fun logRiskScoreExceeded() {
        analyticsLogger.errorEvent("badge_risk_score_exceeded").log()
    }

    fun logMissingUserId() {
        analyticsLogger.errorEvent("badge_missing_user_id").log()
    }
}
