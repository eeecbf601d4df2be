/*
 * Declares a Retrofit GET on the admin devices path that returns a UserProfile as a Single.
 */
package di.analysis

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import profile.UserProfile

interface UserService {
    @GET("user/v2/{customerId}/devices/{guid}/admin/")
    fun getAdminDevices(): Single<UserProfile>
}
