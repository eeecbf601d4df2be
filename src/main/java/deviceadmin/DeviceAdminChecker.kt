/*
 * Reports whether the app runs in a managed profile. On API 30 and above it asks UserManager
 * directly. Below that it checks whether any active device admin's package is a profile owner.
 */
package deviceadmin

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.UserManager
import device.BuildConfigHelper

open class DeviceAdminChecker(private val userManager: UserManager, private val buildConfigHelper: BuildConfigHelper, private val devicePolicyManager: DevicePolicyManager) {
    /**
     * Read again from DevicePolicyManager on each access, and null when no admin is active.
     */
    private val activeAdmins: List<ComponentName>?
        get() = devicePolicyManager.activeAdmins

    @get:SuppressLint("NewApi")
    open val hasManagedProfile: Boolean
        // UserManager.isManagedProfile is only available from API 30
        get() = if (buildConfigHelper.isAtLeast(30)) {
            userManager.isManagedProfile
        } else {
            // A null admin list gives false, and so does an empty one, since any() finds no match.
            activeAdmins?.let { it.any { admin -> devicePolicyManager.isProfileOwnerApp(admin.packageName) } } ?: false
        }
}
