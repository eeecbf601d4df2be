/*
 * Gets the Knox EnterpriseDeviceManager and KnoxEnterpriseLicenseManager for a Context through
 * each class's getInstance. These are the types taken by createKnoxDeviceAdminManager and
 * KnoxLicenseManager.
 */
package device.admin

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager

interface KnoxManagerModule {

    companion object KnoxManagerProvider {

        fun getEnterpriseDeviceManager(context: Context): EnterpriseDeviceManager {
            return EnterpriseDeviceManager.getInstance(context)
        }

        fun getKnoxEnterpriseLicenseManager(context: Context): KnoxEnterpriseLicenseManager {
            return KnoxEnterpriseLicenseManager.getInstance(context)
        }
    }
}
