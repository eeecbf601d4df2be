/*
 * Supplies the LocationManager for a Context through ConnectivityModule.provider, returning the
 * value jw.b_2.d gives back.
 */
package app.di3;

import android.content.Context;
import android.location.LocationManager;

public final class LocationModule implements fy.a_2 {
    public static LocationManager provideLocationManager(Context context) {
        return jw.b_2.d(ConnectivityModule.provider.provideLocationManager(context));
    }
}
