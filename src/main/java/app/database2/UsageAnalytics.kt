package app.database2

import app.analytics2.AnalyticsLogger
import app.lanroro.api.CapabilityTrigger

/**
 * Logs analytics events about usage records being retried and data counters history being sent.
 */
class UsageAnalytics(private val analyticsManager: AnalyticsLogger) {
    /**
     * The label carries the trigger's enum name and the value carries the retry count.
     */
    fun recordRetried(trigger: CapabilityTrigger, retryCount: Int) {
        analyticsManager.newEvent("usage_record_was_retried")
            .setTrigger(trigger.name)
            .setAttempts(retryCount)
            .send()
    }

    /**
     * This reports through count(), not value(), unlike recordRetried.
     */
    fun recordHistorySent(count: Int) {
        analyticsManager.newEvent("data_counters_history_sent")
            .setQuantity(count)
            .send()
    }
}
