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

    override fun isEnabled(): Boolean {
        // Returns true when the setting is 0 or absent, since the default passed is 0.
        return Settings.System.getInt(context.contentResolver, "auto_time_zone", 0) == 0
    }

    override fun getLocation(): TimezoneLocation? {
        // No location is reported unless the auth provider is valid.
        if (!serviceCapabilitiesRepository.getCapabilities().authProvider.isValid()) {
            return null
        }

        // The device's default time zone ID, such as "Europe/Paris", is used to derive the country
        // code.
        val timezone = TimeZone.getDefault().id
        return TimezoneLocation(timezone, TimeZoneCountryMapper.countryCodeFor(timezone))
    }

}
