package summary

import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport
import datamanagement.DataManagementDataWrapper

/**
 * The dashboard's summary: the data plan's figures and the device's risk report.
 */
class SummaryReport(val dataManagement: DataManagementDataWrapper?, val riskReport: RiskReport) {

    /**
     * A report without a risk level carries nothing to show.
     */
    fun isValid() = riskReport.level != null
}
