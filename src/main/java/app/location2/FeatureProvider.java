/*
 * Supplies the app's LocationProvider by handing a no-op update source provider, a country-change
 * update source provider and a BuildConfigHelper to LocationSourceModule.LocationSourceFactory. A
 * null result is rejected by Preconditions rather than returned.
 */
package app.location2;

import dagger.internal.Preconditions;
import device.BuildConfigHelper;
import javax.inject.Provider;
import location.LocationProvider;
import location.country.CountryChangeLocationUpdates;
import location.country.NoOpLocationUpdates;

public final class FeatureProvider {
   public static LocationProvider provide(
      Provider<NoOpLocationUpdates> noOpLocationUpdatesProvider,
      Provider<CountryChangeLocationUpdates> countryLocationUpdatesProvider,
      BuildConfigHelper buildConfigHelper
   ) {
      return Preconditions.checkNotNullFromProvides(
         LocationSourceModule.LocationSourceFactory
            .provideLocationUpdates(noOpLocationUpdatesProvider, countryLocationUpdatesProvider, buildConfigHelper)
      );
   }
}
