/*
 * Gathers a fresh Knox status snapshot on each call from the permission, license and device admin
 * components. Nothing is cached between calls.
 */
package knox

import app.report.KnoxStatus
import device.admin.DeviceAdminController
import device.admin.KnoxLicenseManager
import knox.permissions.KnoxPermissionChecker

class DefaultKnoxStatusProvider(
    private val knoxPermissionsController: KnoxPermissionChecker,
    private val knoxLicenseManager: KnoxLicenseManager,
    private val deviceAdminManager: DeviceAdminController
) : KnoxStatusProvider {

    override fun getStatus() = KnoxStatus(
        deniedPermissions = knoxPermissionsController.getMissingPermissions(),
        licenseStatus = knoxLicenseManager.stateName,
        isAdminEnabled = deviceAdminManager.isAdminActive(),
        isAdminLocked = !deviceAdminManager.isDeviceAdminUnlocked()
    )
}
