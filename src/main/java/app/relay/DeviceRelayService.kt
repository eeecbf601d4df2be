/*
 * Declares one suspending POST that sends a Status2 body and returns the raw response.
 */
package app.relay

import app.report.Status2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceRelayService {

    @POST("/v1/status/{guid}")
    suspend fun getStatus(@Body status: Status2): Response<ResponseBody>
}
