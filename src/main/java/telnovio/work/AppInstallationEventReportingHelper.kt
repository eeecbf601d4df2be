/*
 * Uploads the application install and uninstall events stored in BraroRiaRepository and logs
 * analytics about each outcome. reportEventsWhilePending fetches all applications, maps them with
 * ApplicationMapper and sends them as one APP_INSTALL_EVENTS report. After a successful send it
 * deletes those events and fetches again, repeating until the repository returns an empty list;
 * the first failed send stops the loop and returns false. After each successful send, every app
 * with more than one event has its in-memory events sorted by timestamp and is checked for an
 * uninstall that came after an install.
 */
package telnovio.work

import app.analytics2.AnalyticsLogger
import app.device.DeviceDeleteResult
import app.inventory.ReportGenerator
import app.inventory.ReportType
import app.inventory2.Application as AppRecord
import app.inventory2.Event
import omd.log.LogCategory
import app.logging.Logger
import braroria.data.BraroRiaRepository
import mapping.ApplicationMapper

class AppInstallationEventReportingHelper(
    private val braroRiaRepository: BraroRiaRepository,
    private val mapper: ApplicationMapper,
    private val statusUpdateReporter: ReportGenerator,
    private val analyticsManager: AnalyticsLogger
) {

    private fun sortAppEvents(appRecords: List<AppRecord>) {
        appRecords.forEach { appRecord ->
            val events = appRecord.events
            // Apps with zero or one event are skipped, so a single event never produces the
            // install-then-uninstall analytics event.
            if (events.size > 1) {
                // Sorts in place by ascending timestamp, so the first and last matches below are
                // the earliest and latest events.
                events.sortBy { it.timestampMs }
                reportInstallThenUninstall(appRecord.packageName, events)
            }
        }
    }

    // Logs an analytics event when the app's last uninstall came after its first install.
    private fun reportInstallThenUninstall(packageName: String, events: List<Event>) {
        // This is the earliest INSTALLED event, and the next line finds the latest UNINSTALLED
        // one; a missing event counts as 0. For example, an install at 100 and an uninstall at 250
        // log the event, while an install with no uninstall gives 0 > 100, which is false.
        val lastInstall = events.firstOrNull { it.state == Event.EventState.INSTALLED }
        val lastUninstall = events.lastOrNull { it.state == Event.EventState.UNINSTALLED }
        val installTimestamp = lastInstall?.timestampMs ?: 0L
        val uninstallTimestamp = lastUninstall?.timestampMs ?: 0L
        if (uninstallTimestamp > installTimestamp) {
            analyticsManager.newEvent("apinv_app_installed_and_uninstalled")
                .setStringParam("package_name", packageName)
                .log()
        }
    }

    private fun reportEventsFailed() {
        analyticsManager.newEvent("apinv_events_failed").log()
    }

    private fun reportEventsSent(appRecords: List<AppRecord>) {
        analyticsManager.newEvent("apinv_events_sent")
            .addIntParam(
                "event_count", appRecords.fold(0) { sum, record ->
                    sum + record.events.size
                }
            ).log()
    }

    private suspend fun sendApps(appRecords: List<AppRecord>): Boolean {

        Logger.verbose(LogCategory.APP_INV, "Reporting events on ${appRecords.size} apps: $appRecords")
        val appInstallations = mapper.mapApplications(appRecords)
        // Only SUCCESS counts as sent; any other result logs a failure and leaves the events
        // stored.
        val sentEvents = statusUpdateReporter.report(ReportType.APP_INSTALL_EVENTS, appInstallations) == DeviceDeleteResult.SUCCESS

        if (!sentEvents) {
            reportEventsFailed()
        } else {
            Logger.verbose(LogCategory.APP_INV, "Deleting events on ${appRecords.size} apps")
            // Deletion happens before the analytics and sorting steps, which read only the
            // in-memory records.
            braroRiaRepository.deleteEvents(appRecords)
            reportEventsSent(appRecords)
            sortAppEvents(appRecords)
        }

        return sentEvents
    }

    suspend fun reportEventsWhilePending(): Boolean {
        var appRecords = braroRiaRepository.getApplications()
        // An empty repository on the first fetch returns true without sending anything.
        while (appRecords.isNotEmpty()) {
            val sent = sendApps(appRecords)
            if (!sent) {
                Logger.debug(LogCategory.APP_INV, "Install events reporting failed.")
                return false
            }
            // Check for more.
            appRecords = braroRiaRepository.getApplications()
        }

        return true
    }
}
