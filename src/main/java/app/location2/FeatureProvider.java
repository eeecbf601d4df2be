package app.location2;

import device.BuildConfigHelper;
import location.LocationProvider;
import location.country.CountryChangeLocationUpdates;
import location.country.NoOpLocationUpdates;

public final class FeatureProvider implements fy.a_2 {
   /**
    * Builds the LocationProvider through LocationSourceModule, passing both update-source
    * providers and the build config helper.
    */
   public static LocationProvider provide(
      zv.a_2<NoOpLocationUpdates> noOpLocationUpdatesProvider,
      zv.a_2<CountryChangeLocationUpdates> countryLocationUpdatesProvider,
      BuildConfigHelper buildConfigHelper
   ) {
      return jw.b_2.d(
         LocationSourceModule.INSTANCE
            .create(noOpLocationUpdatesProvider, countryLocationUpdatesProvider, buildConfigHelper)
      );
   }
}
