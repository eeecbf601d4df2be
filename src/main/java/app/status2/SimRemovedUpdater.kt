/*
 * Applies a received Status2 to local state: it reloads the SIM-removal listing, forwards mapped
 * data-usage buckets, sets the country source and roaming flag, and updates the tethering toggle,
 * in that order.
 */
package app.status2

import app.report.Status2
import app.lanroro.api.ServiceCapabilityController
import flags.BooleanToggle
import javax.inject.Provider
import usage.mapping.UsageRecordMapper
import listing.ListingCallbacks
import location.LocationSettings
import app.telephony.TelephonyInfo

open class SimRemovedUpdater(
    private val simRemovedInfoProvider: ListingCallbacks,
    private val dataUsageCollectorProvider: Provider<ServiceCapabilityController>,
    private val tetheringStateProvider: BooleanToggle,
    private val countryChangeDetector: LocationSettings,
    private val telephonyManager: TelephonyInfo,
    private val mapper: UsageRecordMapper,
) {
    open suspend fun updateSimState(status: Status2) {
        simRemovedInfoProvider.reload()
        // A null history skips the controller entirely, while an empty one is still applied as an
        // empty list.
        status.dataCountersHistory?.map(mapper::toUsageBucket)?.let { buckets ->
            dataUsageCollectorProvider.get().applyCapabilities(buckets)
        }
        // let runs even when location or isoCountry is null, so the source is then set to null.
        status.location?.isoCountry.let { countryChangeDetector.source = it }
        countryChangeDetector.setActive(telephonyManager.isRoaming)
        tetheringStateProvider.setEnabled(status.isTetheringActive)
    }
}
