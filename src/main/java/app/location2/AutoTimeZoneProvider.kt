/*
 * Reports the device time zone as a LocationStatus: whether the automatic time zone system setting
 * is off, and the current zone id with its country code.
 */
package app.location2

import android.content.Context
import android.provider.Settings
import capabilities.CapabilitiesRepository
import location.LocationStatus
import location.TimezoneLocation
import java.util.TimeZone

class AutoTimeZoneProvider internal constructor(
    private val context: Context,
    private val serviceCapabilitiesRepository: CapabilitiesRepository
) : LocationStatus {

    // True when the setting is 0 or absent, since the default passed is 0.
    override val isSetManually: Boolean
        get() = Settings.System.getInt(context.contentResolver, "auto_time_zone", 0) == 0

    /**
     * Returns null unless the capabilities report a valid auth type; otherwise it reads the JVM
     * default zone afresh on each access.
     */
    override val location: TimezoneLocation? get() {
        if (!serviceCapabilitiesRepository.getCapabilities().auth.authType.isValid) {
            return null
        }

        val timezone = TimeZone.getDefault().id
        return TimezoneLocation(timezone, TimezoneCountry.countryCodeFor(timezone))
    }

}
