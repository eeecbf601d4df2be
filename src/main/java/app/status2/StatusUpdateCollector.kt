/*
 * Collects a complete Status2 for a status update and times the work. The base record is filled in
 * place with extended stats, location, firewall rules and a push token. An analytics event then
 * logs the type and elapsed time. attachLocation must follow the base step because it reads and
 * may replace its timezone location.
 */
package app.status2

import app.analytics2.AnalyticsLogger
import com.galnovel.interfaces.status.StatusUpdateType
import app.knox.FirewallSource
import app.location.CountrySource
import app.location.UnreliableDeviceLocation
import app.report.CountryInfo
import app.report.DeviceSnapshot
import app.report.Status2
import app.report.TimezoneInfo
import app.report.UnreliableLocation
import pridafen.SuspendStringProvider
import app.time.Stopwatch

open class StatusUpdateCollector(

    private val stopwatch: Stopwatch,
    private val pushTokenProvider: SuspendStringProvider,
    private val locationObjectCreator: CountrySource,
    private val firewallObjectCreator: FirewallSource,
    private val analyticsManager: AnalyticsLogger,
    private val extendedStatusObjectCreator: ExtendedStatusObjectCreator,
    private val statusUpdateBaseCreator: StatusUpdateBaseCreator,
) {

    open suspend fun collectStatusUpdate(type: StatusUpdateType): Status2 {
        // Started first so that the elapsed value sent at the end covers every collection step.
        stopwatch.start()
        val data = statusUpdateBaseCreator.getStatusUpdateBase(type)

        val stats: DeviceSnapshot = extendedStatusObjectCreator.getExtendedStatus()
        data.extendedStats = stats

        attachLocation(data)

        val rules = firewallObjectCreator.rules
        data.firewallRulesStats = rules

        // The fetched token, which may be null, is stored in the apnsToken field.
        val googlePushToken: String? = pushTokenProvider.fetch()
        data.apnsToken = googlePushToken

        analyticsManager.clickEvent("status_update_data_collected")
            .setStringValue(type.toString())
            .setValue(stopwatch.elapsed())
            .send()

        return data
    }

    private fun attachLocation(status: Status2) {
        // With no location nothing changes. An UnreliableDeviceLocation becomes an
        // UnreliableLocation built from its original ISO country and country name. Any other
        // location becomes a CountryInfo built from its SIM and ISO country.
        locationObjectCreator.getLocation()?.let { location ->
            status.location =
                (location as? UnreliableDeviceLocation)?.let { unreliableLocation ->
                    UnreliableLocation(
                        unreliableLocation.originalIsoCountry,
                        isoCountryName = unreliableLocation.isoCountryName,
                    )
                } ?: CountryInfo(location.simCountry, location.isoCountry)

            // A timezone location is replaced only when it exists and the network is flagged CDMA;
            // the copy keeps its timezone and country and sets the third argument to true.
            status.tzLocation?.let { tzLocation ->
                if (location.isCdmaNetworkFlag) {
                    status.tzLocation = TimezoneInfo(
                        tzLocation.timezone,
                        tzLocation.country,
                        true,
                    )
                }
            }
        }
    }
}
