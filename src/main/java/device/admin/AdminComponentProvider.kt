/*
 * Builds a ComponentName for GalnovelDeviceAdminReceiver from the held Context, creating a new one
 * on every read of adminComponent.
 */
package device.admin

import android.content.ComponentName
import android.content.Context
import com.galnovel.receiver.GalnovelDeviceAdminReceiver

class AdminComponentProvider(private val context: Context) {
    val adminComponent: ComponentName
        get() = ComponentName(context, GalnovelDeviceAdminReceiver::class.java)
}
