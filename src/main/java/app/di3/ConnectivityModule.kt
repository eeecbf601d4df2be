/*
 * Chooses which implementation backs each connectivity interface: the tethering policy depends on
 * Knox availability, data usage reporting on the data-management capability, and SIM state on the
 * phone's slot count. Each choice receives Provider arguments and calls get() only on the selected
 * one, so the other implementation is never requested. The location manager is taken straight from
 * the system services.
 */
package app.di3

import android.content.Context
import android.location.LocationManager
import android.telephony.TelephonyManager
import app.network7.ConnectionStatus
import app.lanroro.api.CapabilityProvider
import app.usage7.HistoricalDataUsageCollector
import capabilities.CapabilitiesRepository
import device.DeviceChecks
import jobs.KnoxTetheringPolicy
import jobs.UnsupportedTetheringPolicy
import sim.ManagedSimStateProvider
import sim.TelephonySimStateProvider
import siminfo.SimInfoProvider
import stub.NullDataSource
import telephony.CarrierInfoFactory
import javax.inject.Provider as a_2

interface ConnectivityModule {
    companion object ConnectivityProvider {

        /**
         * Knox devices get the Knox policy object and all other devices get the unsupported one.
         * Both are returned typed as ConnectionStatus.
         */
        fun provideTetheringPolicyManager(
                knoxTetheringPolicyManagerLazy: a_2<KnoxTetheringPolicy>,
                genericAndroidTetheringPolicyManagerLazy: a_2<UnsupportedTetheringPolicy>
        ): ConnectionStatus {
            return if (DeviceChecks.isKnoxAvailable()) {
                knoxTetheringPolicyManagerLazy.get()
            } else {
                genericAndroidTetheringPolicyManagerLazy.get()
            }
        }

        fun provideDataUsageReporter(
                serviceCapabilitiesRepository: CapabilitiesRepository,
                historicalDataUsageCollector: a_2<HistoricalDataUsageCollector>,
                dummyDataUsageReporter: a_2<NullDataSource>
        ): CapabilityProvider {
            // The capabilities are read once, when this method is called. A later change to the
            // capability does not affect a reporter that has already been handed out.
            return if (serviceCapabilitiesRepository.getCapabilities()
                            .dataManagement.isEnabled) {
                historicalDataUsageCollector.get()
            } else {
                dummyDataUsageReporter.get()
            }
        }

        fun provideSimInfoProvider(telephonyManager: TelephonyManager,
                                   simMetadataHelper: a_2<CarrierInfoFactory>): SimInfoProvider {
            // Single-SIM devices use the provider backed by SIM metadata
            return if (telephonyManager.phoneCount == 1) {
                ManagedSimStateProvider(simMetadataHelper.get(), telephonyManager)
            } else {
                TelephonySimStateProvider(telephonyManager)
            }
        }

        fun provideLocationManager(context: Context): LocationManager {
            // getSystemService can return null. The non-null cast would then throw instead of
            // returning a missing manager.
            return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }
}
