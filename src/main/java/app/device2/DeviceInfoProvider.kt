/*
 * Chooses the DeviceInfo implementation at runtime. When DeviceChecks.isKnoxSupported() is true it
 * builds KnoxDeviceInfo; otherwise it builds DefaultDeviceInfo, with the same resolver and
 * connectivity manager in both cases.
 */
package app.device2

import android.content.ContentResolver
import android.net.ConnectivityManager
import checks.DeviceChecks
import com.samsung.android.knox.EnterpriseDeviceManager
import zv.a_2

interface DeviceInfoProvider {

    companion object Factory {

        fun createDeviceInfo(
            enterpriseDeviceManagerLazy: a_2<EnterpriseDeviceManager>,
            contentResolver: ContentResolver,
            connectivityManager: ConnectivityManager
        ): DeviceInfo {
            return if (DeviceChecks.isKnoxSupported()) {
                // get() is called only on this branch, so no EnterpriseDeviceManager is requested
                // when Knox is not supported.
                val enterpriseDeviceManager = enterpriseDeviceManagerLazy.get()

                KnoxDeviceInfo(
                    enterpriseDeviceManager = enterpriseDeviceManager,
                    contentResolver = contentResolver,
                    connectivityManager = connectivityManager
                )

            } else {
                DefaultDeviceInfo(
                    contentResolver = contentResolver,
                    connectivityManager = connectivityManager
                )
            }
        }

    }

}
