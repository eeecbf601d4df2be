/*
 * Retrofit interface with one suspending POST that sends a Status body and returns the raw
 * response.
 */
package app.network9

import app.status.Status as Status2
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface StatusService {
    @POST("/v2/status/{guid}")
    suspend fun getStatus(@Body status: Status2): Response<ResponseBody>
}
