/*
 * Exposes the user profile as the Single returned by the service's getAdminDevices call.
 */
package user

import di.analysis.UserService
import io.reactivex.rxjava3.core.Single
import profile.UserProfile

class UserSource(private val userService: UserService) {

    fun getUserProfile(): Single<UserProfile> = userService.getAdminDevices()

}
