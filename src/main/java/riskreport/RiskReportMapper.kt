/*
 * Maps a risk report response to a RiskReport, replacing null fields with defaults: "" for device
 * risk, 0 for counts and time, and LOWEST for the grade.
 */
package riskreport

import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport
import risk.RiskLevel
import risk.report.RiskReportResponse

open class RiskReportMapper {

    open fun map(riskReportResponse: RiskReportResponse) = RiskReport(
        deviceRisk = riskReportResponse.deviceRisk ?: "",
        maxRemediableRiskIndexGrade = when (riskReportResponse.maxRemediableRiskIndexGrade) {
            RiskLevel.LOW.name -> RiskLevel.LOW
            RiskLevel.MEDIUM.name -> RiskLevel.MEDIUM
            RiskLevel.HIGH.name -> RiskLevel.HIGH
            RiskLevel.HIGHEST.name -> RiskLevel.HIGHEST
            else -> RiskLevel.LOWEST
        },
        totalThreatCount = riskReportResponse.totalThreatCount ?: 0,
        requiresAttention = riskReportResponse.requiresAttention ?: 0,
        lastEventSeenUtcMs = riskReportResponse.lastEventSeenUtcMs ?: 0L
    )
}
