/*
 * Logs analytics events for partial status updates being collected, failing and being sent, and
 * tags each with the ReportType as its trigger. A shared stopwatch times collection:
 * resetStopwatch starts it and reportCollected attaches the elapsed time, so start it before
 * reporting collection.
 */
package analytics2

import app.analytics2.AnalyticsLogger
import app.inventory.ReportType
import app.time.Stopwatch

class SelviMexReporter(
    private val analyticsManager: AnalyticsLogger,
    private val stopwatch: Stopwatch
) {
    companion object {
        private const val TYPE_MANDATORY = "mandatory"
    }

    private fun startEvent(trigger: ReportType, event: String): AnalyticsLogger.EventBuilder {
        return analyticsManager.newEvent(event).setTrigger(trigger.toString())
    }

    fun reportCollected(trigger: ReportType) {
        startEvent(trigger, "partial_status_update_collected")
            .setStringParam("type", TYPE_MANDATORY)
            .setDuration(stopwatch.elapsed())
            .log()
    }

    /**
     * Unlike collection events, failures take their type from the caller.
     */
    fun reportFailed(trigger: ReportType, type: String) {
        startEvent(trigger, "partial_status_update_failed")
            .setStringParam("type", type)
            .log()
    }

    fun reportSent(trigger: ReportType) {
        startEvent(trigger, "partial_status_update_sent")
            .log()
    }

    fun resetStopwatch() {
        stopwatch.start()
    }
}
