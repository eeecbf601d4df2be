/*
 * Wraps Knox license handling. activate() sends the stored key to the license manager. stateName
 * and isActive read the activation state only on API level 33 or higher. On lower levels,
 * stateName is null and isActive falls back to the permission check.
 */
package device.admin

import com.samsung.android.knox.license.ActivationInfo
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import app.device2.KnoxDeviceInfo
import app.logging.Logger
import knox.permissions.KnoxPermissionChecker

open class KnoxLicenseManager(
    private val knoxEnterpriseLicenseManager: KnoxEnterpriseLicenseManager,
    private val knoxDevicePropertiesInfoProvider: KnoxDeviceInfo,
    private val knoxPermissionsController: KnoxPermissionChecker
) {

    companion object {

        /**
         * Kept as bytes and turned back into a String, using the platform default charset, when
         * activate() is called.
         */
        private val licenseKeyData =
            "KNOX_LICENSE_KEY_PLACEHOLDER".toByteArray()
    }

    /**
     * Turns IllegalArgumentException or NullPointerException from the license manager into a
     * logged error and a null result; any other exception propagates.
     */
    private fun fetchActivationInfo(): ActivationInfo? = try {
        knoxEnterpriseLicenseManager.licenseActivationInfo
    } catch (e: IllegalArgumentException) {
        Logger.error(e, "License activation info could not be accessed due to internal issues")
        null
    } catch (e: NullPointerException) {
        Logger.error(e, "License activation info could not be accessed due to internal NPE")
        null
    }

    // Activation info is only queried from API level 33 on
    private val isKnoxSupported get() = knoxDevicePropertiesInfoProvider.getApiLevel() >= 33

    open fun activate() {
        Logger.info("License activation")
        knoxEnterpriseLicenseManager.activateLicense(String(licenseKeyData))
    }

    // Yields "null" as text when no activation info is available
    open val stateName
        get() = if (isKnoxSupported) {
            fetchActivationInfo()?.state.toString()
        } else {
            // Below level 33 this is a real null, not the text "null".
            null
        }

    /**
     * On level 33 or higher, a null activation info gives false. On level 32, the result is
     * whatever hasAllPermissions() returns.
     */
    open val isActive: Boolean
        get() = if (isKnoxSupported) {
            fetchActivationInfo()?.state == ActivationInfo.State.ACTIVE
        } else {
            knoxPermissionsController.hasAllPermissions()
        }
}
