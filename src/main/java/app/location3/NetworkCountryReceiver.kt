/*
 * Turns NETWORK_COUNTRY_CHANGED broadcasts into location callbacks. Each received intent has its
 * extras logged and then triggers onLocationChanged with the NETWORK_COUNTRY source, which
 * LocationStatusScheduler maps to a NETWORK_LOCATION_CHANGED update.
 */
package app.location3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.logging.Logger
import intentbundle.BundleUtils
import location.LocationProvider
import location.LocationProvider.LocationSource
import omd.log.LogCategory as PermissionType

/**
 * [BroadcastReceiver] that listens to NETWORK_COUNTRY_CHANGED intent and
 * notifies [locationUpdatesListener] about the change.
 */
class NetworkCountryReceiver(private val locationUpdatesListener: LocationProvider.Listener) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.verbose(
            PermissionType.LOCATION,
            "Network Location Changed " + BundleUtils.bundleToString(intent?.extras)
        )
        // The intent's content does not affect this call and is only logged, so a null intent
        // still forwards.
        locationUpdatesListener.onLocationChanged(LocationSource.NETWORK_COUNTRY)
    }

    companion object {
        const val NETWORK_COUNTRY_CHANGED = "android.telephony.action.NETWORK_COUNTRY_CHANGED"
        fun networkCountryFilter() = IntentFilter(NETWORK_COUNTRY_CHANGED)
    }
}
