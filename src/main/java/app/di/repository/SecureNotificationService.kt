/*
 * Declares the Retrofit call that fetches the secure notification timeline for a given locale and
 * returns it as a SecureNotificationResponse.
 */
package app.di.repository

import retrofit2.http.GET
import retrofit2.http.Query

interface SecureNotificationService {
    @GET("notification/v2/customers/{customerId}/devices/{guid}/timeline-secure")
    suspend fun fetchTimeline(@Query("locale") locale: String): SecureNotificationResponse
}
