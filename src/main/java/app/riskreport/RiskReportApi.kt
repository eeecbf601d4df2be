/*
 * Declares the GET call that fetches a device's risk report as a Single.
 */
package app.riskreport

import com.galnovel.interfaces.secure.riskreport.data.model.RiskReport
import io.reactivex.Single
import retrofit2.http.GET

interface RiskReportApi {
    @GET("v1/devices/{guid}/risk-report")
    fun getRiskReport(): Single<RiskReport>
}
