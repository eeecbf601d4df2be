package com.galnovel.badge.data.api

import com.galnovel.badge.data.api.request.CredentialsReportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The badge's calls on the device API; {guid} is the device's, filled in by the signing client.
 */
internal interface BadgeApi {
    @GET("v1/devices/{guid}/badge/configuration")
    suspend fun getConfigurationDetails(): ConfigurationDetailsApiResponse

    @POST("v1/devices/{guid}/badge/credentials")
    suspend fun reportCredentials(@Body request: CredentialsReportRequest): Response<Unit>
}
