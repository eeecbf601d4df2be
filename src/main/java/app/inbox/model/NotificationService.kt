/*
 * Retrofit suspend call that fetches timeline notifications for a locale and a start-to-end range,
 * defaulting to page 0 with pageSize 1000.
 */
package app.inbox.model

import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationService {
    @GET("notification/v2/customers/{customerId}/devices/{guid}/timeline")
    suspend fun getNotifications(
        @Query("locale") locale: String,
        @Query("start") start: Long,
        @Query("end") end: Long,
        @Query("page") page: Int = 0,
        @Query("pageSize") pageSize: Int = 1000
    ): NotificationResponseItem
}
