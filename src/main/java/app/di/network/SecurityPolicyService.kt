/*
 * Declares the Retrofit call that fetches a device's resolved security policy, sending the
 * customer and device IDs as query parameters and decoding the body as ThreatConfig.
 */
package app.di.network

import app.policy2.ThreatConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface SecurityPolicyService {

    @GET("/v1/device-resolved-secure-policy")
    suspend fun fetchPolicy(
        @Query("customerId") customerId: String,
        @Query("deviceId") deviceId: String
    ): ThreatConfig
}
