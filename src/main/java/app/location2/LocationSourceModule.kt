/*
 * Chooses the LocationProvider implementation by platform level: country-change updates from
 * Android Q upward, and a no-op source below it.
 */
package app.location2

import android.os.Build
import javax.inject.Provider as Supplier
import device.BuildConfigHelper
import location.LocationProvider
import location.country.CountryChangeLocationUpdates
import location.country.NoOpLocationUpdates

interface LocationSourceModule {

    companion object LocationSourceFactory {

        /**
         * Only the chosen Supplier's get() runs, so the other implementation is never requested.
         */
        fun provideLocationUpdates(
            noLocationUpdatesProvider: Supplier<NoOpLocationUpdates>,
            networkCountryLocationUpdatesProvider: Supplier<CountryChangeLocationUpdates>,
            buildConfigHelper: BuildConfigHelper
        ): LocationProvider {
            return when {
                isSdkAtLeastQ(buildConfigHelper) -> networkCountryLocationUpdatesProvider.get()
                else -> noLocationUpdatesProvider.get()
            }
        }

        /**
         * Q is API level 29; the comparison itself is delegated to BuildConfigHelper.isAtLeast.
         */
        private fun isSdkAtLeastQ(buildConfigHelper: BuildConfigHelper) =
            buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)

    }

}
