/*
 * Retrofit calls for just-in-time profiles keyed by external id: fetch the profile, or submit a
 * request and get the raw Response.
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

interface JitApi {

    @GET("/v1/jit/{externalId}")
    suspend fun getJitProfile(
        @Path(value = "externalId", encoded = true) targetExternalId: String
    ): EnrollmentExtraResponse

    /**
     * demandCode fills the {externalId} segment unencoded; like getJitProfile, the leading slash
     * resolves from the host root.
     */
    @POST("/v1/jit/{externalId}")
    suspend fun submitJitProfile(
        @Path(value = "externalId", encoded = true) demandCode: String,
        @Body request: EnrollmentRequest
    ): Response<EnrollmentResponse>
}
