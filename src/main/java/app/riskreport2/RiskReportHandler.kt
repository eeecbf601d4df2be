/*
 * Declares a handler bound to a ServerConfig that receives risk reports, answers active, enabled
 * and staleness checks, and tests and restores saved Bundle state.
 */
package app.riskreport2

import android.os.Bundle
import app.model3.ServerConfig
import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport

internal interface RiskReportHandler {

    val dataSource: ServerConfig

    fun isActive(): Boolean

    fun isEnabled(): Boolean

    fun isStale(timestamp: Long): Boolean

    fun onRiskReport(riskReport: RiskReport)

    fun canHandle(state: Bundle): Boolean

    fun restoreState(state: Bundle)
}
