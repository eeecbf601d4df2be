package app.riskreport

import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport
import lw.y_2

interface RiskReportApi {
    /**
     * Fetches the current risk report and takes no parameters.
     */
    fun getRiskReport(): y_2<RiskReport>
}
