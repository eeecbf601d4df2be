/*
 * Compliant when the controller is unavailable, or when Knox reports activated.
 */
package permission2

import device.admin.DeviceAdminController

class DeviceAdminGate(private val deviceAdminManager: DeviceAdminController) {

    fun isCompliant(): Boolean =
        !deviceAdminManager.isAvailable || deviceAdminManager.isKnoxActivated()
}
