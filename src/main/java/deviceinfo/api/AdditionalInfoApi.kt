/*
 * Retrofit endpoint that fetches a device's AdditionalInfo with a suspending GET.
 */
package deviceinfo.api

import additionalinfo.AdditionalInfo
import retrofit2.http.GET

interface AdditionalInfoApi {
    @GET("v1/additionalInfo/{customerId}/devices/{guid}")
    suspend fun fetchAdditionalInfo(): AdditionalInfo
}
