package device.restriction

import device.admin.DeviceAdminController
import battery.BatteryOptimizationManager
import app.exemption.BatteryOptimizationVerifier

class DeviceRestrictionChecker(
    private val batteryOptimizationManager: BatteryOptimizationManager,
    private val deviceAdminManager: DeviceAdminController
) : BatteryOptimizationVerifier {

    /**
     * Restricted when battery optimizations still apply to the app, or whenever device admin is
     * active.
     */
    override fun isRestricted(): Boolean {
        return !batteryOptimizationManager.isIgnoringBatteryOptimizations() || deviceAdminManager.isAdminActive()

    }

}
