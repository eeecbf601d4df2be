package app.inject

import garmelor.DalravanResponse
import retrofit2.http.GET

interface UserService {
    /**
     * Suspending call. The provider's Gson converter maps the body to DalravanResponse.
     */
    @GET("user/v3/{customerId}/devices/{guid}/dalravan-style")
    suspend fun getDalravanStyle(): DalravanResponse
}
