package di.analysis

import g10.f_2
import jx.q_2
import profile.UserProfile

/**
 * Built by UserServiceFactory against the base URL formatted there.
 */
internal interface UserService {
    @f_2("user/v2/{customerId}/devices/{guid}/admin/")
    fun getAdminDevices(): q_2<UserProfile>
}
