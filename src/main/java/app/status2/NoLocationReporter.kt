/*
 * Logs an analytics event for a status update that has no usable location, but only when the
 * capabilities enable location reporting. A null country info sends a bare event. A null or empty
 * ISO country sends nothing. Otherwise the event carries airplane-mode, Wi-Fi and CDMA flags, read
 * at the time of the call.
 */
package app.status2

import app.analytics2.AnalyticsLogger
import app.connectivity3.AirplaneModeChecker
import app.report.CountryInfo
import app.telephony.TelephonyInfo
import capabilities.CapabilitiesRepository
import network2.NetworkState

class NoLocationReporter(
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val telephonyManager: TelephonyInfo,
    private val connectivityManager: NetworkState,
    private val analyticsManager: AnalyticsLogger,
    private val connectivitySettingsInfoProvider: AirplaneModeChecker,
) {

    fun reportMissingLocation(countryInfo: CountryInfo?) {
        if (!serviceCapabilitiesRepository.getCapabilities().locationConfigLevel.isLocationReportingEnabled) {
            return
        }

        if (countryInfo == null) {
            analyticsManager.newEvent("su_contains_no_location_object").send()
            return
        }

        // Country info that exists but has no ISO code is dropped silently, unlike the null case
        // above, which still logs.
        if (countryInfo.isoCountry.isNullOrEmpty()) {
            return
        }

        val isAirplaneMode = connectivitySettingsInfoProvider.isAirplaneModeOn()
        val isWifi = connectivityManager.isWifi()
        val isCdma = telephonyManager.isCdma

        analyticsManager
            .newEvent("su_contains_no_location_object")
            .addBooleanParam("airplaneMode", isAirplaneMode)
            .addBooleanParam("wifi", isWifi)
            .addBooleanParam("cdma", isCdma)
            .send()
    }
}
