/*
 * Maps the current location status to timezone info, carrying its manual-setting flag, and yields
 * null when no location is known.
 */
package app.timezone

import app.report.TimezoneInfo
import location.LocationStatus

class TimezoneLocator(private val timezoneLocationInfoProvider: LocationStatus) {
	val location: TimezoneInfo?
		get() = timezoneLocationInfoProvider.location?.let {
			return TimezoneInfo(it.timezoneId, it.country, timezoneLocationInfoProvider.isSetManually)
		}
}
