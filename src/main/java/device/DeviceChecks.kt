package device

import android.os.Build
import com.samsung.android.knox.EnterpriseDeviceManager

/**
 * What the device offers for administration: Knox is used only on a Samsung device whose Knox SDK
 * reports an API level.
 */
object DeviceChecks {

    @JvmStatic
    fun isKnoxDevice(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true) && isKnoxSupported()

    @JvmStatic
    fun isKnoxSupported(): Boolean = EnterpriseDeviceManager.getAPILevel() > 0

    @JvmStatic
    fun isKnoxAvailable(): Boolean = isKnoxDevice()

    @JvmStatic
    fun isSupported(): Boolean = isKnoxDevice()
}
