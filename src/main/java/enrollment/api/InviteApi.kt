/*
 * Retrofit calls for invites: getInvite fetches details by code and throws on HTTP errors, while
 * acceptInvite posts a request and returns the raw Response.
 */
package enrollment.api

import com.galnovel.enrollment.activation.data.api.response.EnrollmentExtraResponse
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import carrier.EnrollmentRequest

interface InviteApi {

    @GET("v2/invites/{enrollment_code}")
    suspend fun getInvite(
        @Path(value = "enrollment_code", encoded = true) enrollmentCode: String
    ): EnrollmentExtraResponse

    /**
     * Callers must check isSuccessful themselves; a failing status does not throw here.
     */
    @POST("v2/invites/{enrollment_code}")
    suspend fun acceptInvite(
        @Path(value = "enrollment_code", encoded = true) enrollmentCode: String,
        @Body request: EnrollmentRequest
    ) : Response<EnrollmentResponse>
}
