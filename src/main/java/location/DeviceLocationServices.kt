package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

/**
 * The device's location services: whether they are on, and whether this app may use them.
 */
class DeviceLocationServices(private val context: Context) {

    fun isEnabled(): Boolean = context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true

    fun getLocationServicesOnForApp(): Boolean =
        isEnabled() && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
