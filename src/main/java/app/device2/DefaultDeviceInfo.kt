/*
 * Fallback DeviceInfo for devices without Knox support: it keeps every inherited lookup and
 * reports a fixed vendor name and API level 0.
 */
package app.device2

import android.content.ContentResolver
import android.net.ConnectivityManager

open class DefaultDeviceInfo(
    contentResolver: ContentResolver,
    connectivityManager: ConnectivityManager
) : DeviceInfo(
    contentResolver = contentResolver,
    connectivityManager = connectivityManager
) {
    override fun getVendorName(): String {
        return "Other Android"
    }

    override fun getApiLevel() = 0
}
