/*
 * Gson-mapped risk report body whose five fields all default to null, so any key missing from the
 * JSON leaves its property null.
 */
package risk.report

import com.google.gson.annotations.SerializedName

data class RiskReportResponse(
    @SerializedName("deviceRisk")
    val deviceRisk: String? = null,
    @SerializedName("maxRemediableRiskIndexGrade")
    val maxRemediableRiskIndexGrade: String? = null,
    @SerializedName("totalThreatCount")
    val totalThreatCount: Int? = null,
    @SerializedName("requiresAttention")
    val requiresAttention: Int? = null,
    @SerializedName("lastEventSeenUtcMs")
    val lastEventSeenUtcMs: Long? = null,
)
