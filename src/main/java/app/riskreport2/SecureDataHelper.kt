package app.riskreport2

import android.os.Bundle
import app.model3.ServerConfig
import capabilities.CapabilitiesRepository
import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport

/**
 * Keeps the device's latest risk report for the main screen's security summary, across
 * recreation of the screen through its saved state.
 */
internal class SecureDataHelper(private val capabilitiesRepository: CapabilitiesRepository) : RiskReportHandler {

    private var riskReport: RiskReport? = null

    override val dataSource: ServerConfig
        get() = ServerConfig(riskReport?.count?.toString(), riskReport?.score?.toString(), riskReport?.description, riskReport?.level?.name)

    override fun isActive() = (riskReport?.count ?: 0) > 0

    /**
     * With security on and threats on the device, its threat cards always count as new.
     */
    override fun isEnabled() = capabilitiesRepository.getCapabilities().secure.isEnabled && isActive()

    /**
     * True when the report is newer than the given time.
     */
    override fun isStale(timestamp: Long) = (riskReport?.timestamp ?: 0L) > timestamp

    override fun onRiskReport(riskReport: RiskReport) {
        this.riskReport = riskReport
    }

    /**
     * Takes the report from a saved state; false when the state holds none.
     */
    override fun canHandle(state: Bundle): Boolean {
        riskReport = state.getParcelable(KEY_RISK_REPORT)
        return riskReport != null
    }

    override fun restoreState(state: Bundle) {
        state.putParcelable(KEY_RISK_REPORT, riskReport)
    }

    private companion object {
        const val KEY_RISK_REPORT = "risk_report"
    }
}
