/*
 * Retrofit interface for enrollments: fetch one by code, activate it with a request body, or
 * create one from an IdpRequest.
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
import carrier.IdpRequest

interface EnrollmentApi {

    /**
     * encoded = true inserts the code without URL encoding, so callers must pass a path-safe
     * value.
     */
    @GET("v2/enrollments/{enrollment_code}")
    suspend fun getEnrollment(
        @Path(value = "enrollment_code", encoded = true) enrollmentCode: String
    ): EnrollmentExtraResponse

    /**
     * Returns the raw Response, so HTTP errors arrive as a non-successful result instead of an
     * exception.
     */
    @POST("v2/enrollments/{enrollment_code}")
    suspend fun activateEnrollment(
        @Path(value = "enrollment_code", encoded = true) enrollmentCode: String,
        @Body request: EnrollmentRequest
    ) : Response<EnrollmentResponse>

    @POST("v1/enrollments")
    suspend fun createEnrollment(
        @Body request: IdpRequest
    ) : EnrollmentExtraResponse
}
