/*
 * Stores MitM detection results as serialized strings in a preferences store under two keys. One
 * key holds a single current report, read by getDetection, written by addDetection and removed by
 * reset. The other key holds a history list of at most five reports. setDetection appends to that
 * list, getIdentifier encodes its newest entry, and dismiss clears it. Every history operation
 * first goes through loadReports, which turns a missing or unparsable value into an empty list.
 */
package app.mitm

import app.logging.Logger
import app.prefs.PreferencesStore
import app.threat.DetectionStore
import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult
import mitm4.ReportEncoder
import mitm4.ReportJsonConverter
import omd.log.LogCategory

class MitmReportStore(
    private val encryptedPreferencesRepository: PreferencesStore,
    private val reportSharedPreferencesMapper: ReportJsonConverter,
    private val reportStatusUpdateMapper: ReportEncoder
) : DetectionStore {

    /**
     * Clears only the single-report key; the history list under ACTIVE_REPORT_KEY survives.
     */
    override fun reset() {
        encryptedPreferencesRepository.remove("current_active_wifi_report")
    }

    override fun setDetection(result: MitmDetectionResult) {
        val reports = loadReports().toMutableList()
        val startSize = reports.size
        
        // Keep only last MAX_REPORTS-1 and add the new one
        val trimmedList = if (startSize >= MAX_REPORTS) {
            // With 7 stored reports this is subList(3, 7), leaving 4 entries, so appending the new
            // one brings the list to exactly MAX_REPORTS.
            reports.subList(startSize - MAX_REPORTS + 1, startSize)
        } else {
            reports
        }
        
        // When the list was trimmed, this adds through the subList view into the backing list, at
        // the end of the view.
        trimmedList.add(result)
        
        Logger.verbose(LogCategory.MITM, "Saving report. Were %d, are %d now", startSize, trimmedList.size)
        
        // If serialization yields null, nothing is written and the previously stored history stays
        // as it was.
        reportSharedPreferencesMapper.serializeReports(trimmedList.toList())?.let {
            encryptedPreferencesRepository.putString(ACTIVE_REPORT_KEY, it)
        }
    }

    override fun getDetection(): MitmDetectionResult? {
        return encryptedPreferencesRepository.getString("current_active_wifi_report")
            ?.let(reportSharedPreferencesMapper::parseReport)
    }

    override fun addDetection(result: MitmDetectionResult) {
        reportSharedPreferencesMapper.serializeReport(result)?.let {
            encryptedPreferencesRepository.putString("current_active_wifi_report", it)
        }
    }

    @Synchronized
    override fun getIdentifier(): String? {
        val reports = loadReports()
        Logger.verbose(LogCategory.MITM, "There are %d saved reports from the past.", reports.size)
        // With no saved reports, lastOrNull passes null to encode.
        return reportStatusUpdateMapper.encode(reports.lastOrNull())
    }

    @Synchronized
    override fun dismiss() {
        Logger.verbose(LogCategory.MITM, " Clearing active stored MitM reports")
        encryptedPreferencesRepository.remove(ACTIVE_REPORT_KEY)
    }

    private fun loadReports(): List<MitmDetectionResult> {
        // A missing key or a null parse result both fall back to an empty list.
        val reports = encryptedPreferencesRepository.getString(ACTIVE_REPORT_KEY)
            ?.let { reportSharedPreferencesMapper.parseReports(it) }
            ?: emptyList()
            
        if (reports.isEmpty()) {
            Logger.verbose(LogCategory.MITM, "No MitM stored.")
        }
        return reports
    }

    companion object {
        private const val MAX_REPORTS = 5
        private const val ACTIVE_REPORT_KEY = "active_mitm_report"
    }
}
