/*
 * Assembles the StatusUpdateInfo for one report. It uses a fresh random UUID as the id, the report
 * type's enum name as the trigger, and the start time from TrueTimeManager. It also adds the
 * history from HistoryProvider, so each call yields a new id.
 */
package app.lorrira

import app.inventory.ReportType
import app.status.StatusUpdateInfo
import app.status.UpdateTrigger
import app.time.TrueTimeManager
import java.util.UUID

class StatusUpdateInfoProvider(private val trueTimeManager: TrueTimeManager, private val historyProvider: HistoryProvider) {
    suspend fun getStatusUpdateInfo(reportType: ReportType): StatusUpdateInfo {
        return StatusUpdateInfo(
            id = UUID.randomUUID().toString(),
            trigger = UpdateTrigger(reportType.name),
            updateStartTimeUtcMs = trueTimeManager.currentTime(),
            history = historyProvider.getHistory()
        )
    }
}
