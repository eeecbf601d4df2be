/*
 * Retrofit call that activates an enrollment for an activation profile code and an external id,
 * returning the raw Response.
 */
package enrollment.api

import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.POST
import carrier.EnrollmentRequest

interface EnrollmentProfileApi {

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL;
     * both segments go in unencoded.
     */
    @POST("/v3/enrollments/{activationProfileCode}/{externalId}")
    suspend fun activateWithProfile(
        @Path(value = "activationProfileCode", encoded = true) activationProfileCode: String,
        @Path(value = "externalId", encoded = true) targetExternalId: String,
        @Body request: EnrollmentRequest
    ): Response<EnrollmentResponse>
}
