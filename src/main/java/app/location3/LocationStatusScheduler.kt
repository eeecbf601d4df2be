/*
 * Reacts to location callbacks by storing the current wall-clock time in encrypted preferences on
 * each one. When RoamingCountryStore reports a roaming change or an unknown country, it asks
 * ObserverState to schedule a status update and sends an analytics event. register attaches this
 * object as the LocationProvider listener, and unregister calls stop on the provider. The stored
 * time is read back through TimeSource.timeMillis.
 */
package app.location3

import app.analytics2.AnalyticsLogger
import com.galnovel.interfaces.status.StatusUpdateType
import app.logging.Logger
import app.prefs.PreferencesStore
import country.RoamingCountryStore
import listeners.ObserverState
import location.LocationProvider
import location.LocationProvider.LocationSource
import location.TimeSource
import omd.log.LogCategory as PermissionType

/**
 * Schedules a status update whenever a location update is received from LocationProvider if the network country
 * changed or the country was unknown recently
 */
class LocationStatusScheduler(
    private val locationUpdatesProvider: LocationProvider,
    private val countryChangeDetector: RoamingCountryStore,
    private val statusUpdateJobController: ObserverState,
    private val encryptedPreferencesRepository: PreferencesStore,
    private val analyticsManager: AnalyticsLogger
) : LocationProvider.Listener, TimeSource {

    override fun onLocationChanged(locationSource: LocationSource) {
        // This is written before the checks, so the timestamp records every callback, including
        // ones that schedule nothing.
        encryptedPreferencesRepository.putLong(SLC_LAST_UPDATE, System.currentTimeMillis())

        val countryChanged = countryChangeDetector.isRoamingStateChanged
        val isoUnknownRecently = countryChangeDetector.isCountryUnknown

        // Either flag is enough; both values go out as event parameters, so the analytics show
        // which one caused the update.
        if (countryChanged || isoUnknownRecently) {
            val statusUpdateType = getStatusUpdateType(locationSource)
            Logger.verbose(
                PermissionType.LOCATION,
                "Scheduling $statusUpdateType status update"
            )
            statusUpdateJobController.onStateChanged(statusUpdateType)
            analyticsManager.newEvent(getScheduleTag(locationSource))
                .addBooleanParam("countryChanged", countryChanged)
                .addBooleanParam("isoUnknownRecently", isoUnknownRecently)
                .send()
        }
    }

    fun register() {
        locationUpdatesProvider.setListener(this)
    }

    fun unregister() {
        locationUpdatesProvider.stop()
    }

    private companion object {
        const val SLC_LAST_UPDATE = "last_slc_update"
        const val SU_SCHEDULED_NETWORK_CHANGE = "network_changed_su_scheduled"
        const val SU_SCHEDULED_LOCATION_CHANGE = "unknown_location_changed_su_scheduled"

        /**
         * Only NETWORK_COUNTRY maps to NETWORK_LOCATION_CHANGED; every other source becomes
         * UNKNOWN.
         */
        fun LocationStatusScheduler.getStatusUpdateType(locationSource: LocationSource): StatusUpdateType {
            return when (locationSource) {
                LocationSource.NETWORK_COUNTRY -> StatusUpdateType.NETWORK_LOCATION_CHANGED
                else -> StatusUpdateType.UNKNOWN
            }
        }

        /**
         * The event name follows the same split: network_changed_su_scheduled for NETWORK_COUNTRY,
         * unknown_location_changed_su_scheduled for the rest.
         */
        fun LocationStatusScheduler.getScheduleTag(locationSource: LocationSource): String {
            return when (locationSource) {
                LocationSource.NETWORK_COUNTRY -> SU_SCHEDULED_NETWORK_CHANGE
                else -> SU_SCHEDULED_LOCATION_CHANGE
            }
        }
    }

    /**
     * Reads back the time written at the start of onLocationChanged.
     */
    override val timeMillis: Long get() = encryptedPreferencesRepository.getLong(SLC_LAST_UPDATE)
}
