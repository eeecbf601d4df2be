/*
 * Specialises DeviceInfo for Knox devices. The vendor name is fixed text, the API level comes from
 * EnterpriseDeviceManager, and the serial number is read from the Knox device inventory first,
 * falling back to the base chain of system property and then Build serial.
 */
package app.device2

import android.content.ContentResolver
import android.net.ConnectivityManager
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.deviceinfo.DeviceInventory
import timber.log.Timber

open class KnoxDeviceInfo(
    private val enterpriseDeviceManager: EnterpriseDeviceManager,
    contentResolver: ContentResolver,
    connectivityManager: ConnectivityManager
) : DeviceInfo(
    contentResolver = contentResolver,
    connectivityManager = connectivityManager
) {
    override fun getVendorName(): String {
        return "Samsung Galaxy"
    }

    /**
     * Any RuntimeException from the Knox call, or a null inventory, gives null, so getSerialNumber
     * moves on to super.
     */
    private fun getKnoxSerialNumber(): String? {
        return try {
            val deviceInventory: DeviceInventory? = enterpriseDeviceManager.getDeviceInventory()
            deviceInventory?.serialNumber
        } catch (e: RuntimeException) {
            Timber.e(e, "Could not retrieve serial number from Knox")
            null
        }
    }

    override fun getApiLevel(): Int {
        return EnterpriseDeviceManager.getAPILevel()
    }

    override fun getSerialNumber(): String? {
        return getKnoxSerialNumber()
            .let { s ->
                if (s.isNullOrEmpty()) {
                    super.getSerialNumber()
                } else {
                    s
                }
            }
    }

}
