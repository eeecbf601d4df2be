/*
 * Turns network-country change broadcasts into location callbacks by registering one
 * NetworkCountryReceiver with the context. isActive is true exactly while that receiver is
 * registered.
 */
package location.country

import android.content.Context
import app.location3.NetworkCountryReceiver
import app.logging.Logger
import location.LocationProvider
import omd.log.LogCategory as PermissionType

class CountryChangeLocationUpdates(private val context: Context) : LocationProvider {

    private var receiver: NetworkCountryReceiver? = null

    /**
     * Only logs when no receiver is registered. Clearing the field lets a later setListener
     * register again.
     */
    override fun stop() {
        receiver?.let {
            context.unregisterReceiver(it)
            this.receiver = null
        }
        Logger.verbose(PermissionType.LOCATION, "Network Country Changed receiver unregistered")
    }

    override val isActive get() = receiver != null

    override fun setListener(listener: LocationProvider.Listener) {
        // Only the first listener is used; a later listener is ignored until stop is called.
        if (receiver == null) {
            val receiver = NetworkCountryReceiver(listener)
            context.registerReceiver(receiver, NetworkCountryReceiver.networkCountryFilter())
            this.receiver = receiver
            Logger.verbose(PermissionType.LOCATION, "Network Country Changed Receiver registered")
        } else {
            Logger.verbose(PermissionType.LOCATION, "Network Country Changed Receiver already registered")
        }
    }
}
