/*
 * Factory methods that build the generic and the Knox admin controllers by passing the given
 * platform services straight into their constructors. The Knox controller also needs an
 * EnterpriseDeviceManager, an AppInfoProvider and a KnoxLicenseManager. Both controllers take the
 * same AdminComponentProvider.
 */
package device.admin

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import app.info.AppInfoProvider
import com.samsung.android.knox.EnterpriseDeviceManager

interface DeviceManagerModule {

    companion object DeviceManagerFactory {

        fun createGenericDeviceAdminManager(context: Context,
            devicePolicyManager: DevicePolicyManager,
            packageManager: PackageManager,
            intentProvider: AdminComponentProvider
        ): GenericAdminController {
            // GenericAdminController takes devicePolicyManager before context, which is the
            // reverse of this method's parameter order.
            return GenericAdminController(
                devicePolicyManager,
                context,
                packageManager,
                intentProvider
            )
        }

        fun createKnoxDeviceAdminManager(context: Context,
            devicePolicyManager: DevicePolicyManager,
            enterpriseDeviceManager: EnterpriseDeviceManager,
            packageManager: PackageManager,
            appInfoProvider: AppInfoProvider,
            knoxLicenseManager: KnoxLicenseManager,
            intentProvider: AdminComponentProvider
        ): KnoxAdminController {
            // Unlike the generic controller, this constructor takes context first.
            return KnoxAdminController(
                context,
                devicePolicyManager,
                enterpriseDeviceManager,
                packageManager,
                appInfoProvider,
                knoxLicenseManager,
                intentProvider
            )
        }
    }
}
