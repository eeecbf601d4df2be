/*
 * Implements LocationProvider for when location updates are not supported. Both calls only log,
 * the listener is never kept, and isActive is always false.
 */
package location.country

import app.logging.Logger
import location.LocationProvider
import omd.log.LogCategory as PermissionType

class NoOpLocationUpdates : LocationProvider {

    override fun stop() {
        Logger.verbose(PermissionType.LOCATION, "Not doing anything, location updates are not supported")
    }

    override val isActive = false

    override fun setListener(listener: LocationProvider.Listener) {
        Logger.verbose(PermissionType.LOCATION, "Not doing anything, location updates are not supported")
    }
}
