/*
 * Chooses which device admin controller to use at call time, based on whether DeviceChecks reports
 * a Knox device.
 */
package device.admin

import device.DeviceChecks
import javax.inject.Provider as InstanceProvider

interface DeviceAdminManagerModule {

    companion object {

        fun selectManager(
               knoxDeviceAdminManager: InstanceProvider<KnoxAdminController>,
               genericAndroidDeviceAdminManager: InstanceProvider<GenericAdminController>
        ): DeviceAdminController = if (DeviceChecks.isKnoxDevice())
            /**
             * Only the chosen provider's get() runs, so the other controller is never requested.
             */
            knoxDeviceAdminManager.get()
        else
            genericAndroidDeviceAdminManager.get()

    }
}
