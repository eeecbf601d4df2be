/*
 * Treats the device as restricted when the app is not battery-whitelisted or when device admin is
 * active. Either condition alone is enough.
 */
package device.restriction

import device.admin.DeviceAdminController
import power.PowerStateInfoProvider
import app.exemption.BatteryOptimizationVerifier

class DeviceRestrictionChecker(
    private val batteryOptimizationManager: PowerStateInfoProvider,
    private val deviceAdminManager: DeviceAdminController
) : BatteryOptimizationVerifier {

    override fun isRestricted(): Boolean {
        return !batteryOptimizationManager.isBatteryWhitelisted() || deviceAdminManager.isAdminActive()

    }

}
