package user

import di.analysis.UserService
import jx.q_2
import profile.UserProfile

class UserSource(private val userService: UserService) {

    /**
     * Passes straight through to userService.getAdminDevices with no mapping or caching.
     */
    fun getUserProfile(): q_2<UserProfile> = userService.getAdminDevices()

}
